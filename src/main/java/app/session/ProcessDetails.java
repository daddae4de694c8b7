/*
 * Immutable value for one running process: its name, pid, importance and whether it is the app's
 * default process. Equality compares all four fields, the hash combines the same four, and the
 * string form lists them in declaration order. The package-private Intrinsics class below hands
 * null-tolerant equality to the Kotlin runtime.
 */
package app.session;

public final class ProcessDetails {

  /** The process name. */
  public final String processName;

  /** Process identifier. */
  public final int pid;

  /**
   * An integer constant indicating how important this process is.
   *
   * <p>See {@link android.app.ActivityManager.RunningAppProcessInfo#importance}
   */
  public final int importance;

  /** Whether the process is the application default process. */
  public final boolean isDefaultProcess;

  /**
   * processName is stored without a null check, but hashCode calls processName.hashCode(), so
   * callers must pass a non-null name.
   */
  public ProcessDetails(String processName, int pid, int importance, boolean isDefaultProcess) {

    this.processName = processName;
    this.pid = pid;
    this.importance = importance;
    this.isDefaultProcess = isDefaultProcess;
  }

  public final boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof ProcessDetails)) return false;
    ProcessDetails other = (ProcessDetails) object;
    // The name is compared through Intrinsics.areEqual, so two null names count as equal here,
    // while the int and boolean fields are compared with !=.
    if (!Intrinsics.areEqual(this.processName, other.processName)) return false;
    if (this.pid != other.pid) return false;
    if (this.importance != other.importance) return false;
    if (this.isDefaultProcess != other.isDefaultProcess) return false;
    return true;
  }

  public final int hashCode() {
    // Uses the usual multiply-by-31 chaining over the same fields equals uses, which keeps equal
    // objects on equal hashes; the boolean adds 1 for true and 0 for false.
    int result = this.processName.hashCode();
    result = result * 31 + Integer.hashCode(this.pid);
    result = result * 31 + Integer.hashCode(this.importance);
    result = result * 31 + (this.isDefaultProcess ? 1 : 0);
    return result;
  }

  public final String toString() {
    return "ProcessDetails(processName="
        + this.processName
        + ", pid="
        + this.pid
        + ", importance="
        + this.importance
        + ", isDefaultProcess="
        + this.isDefaultProcess
        + ')';
  }
}

class Intrinsics {
  private Intrinsics() {}

  /**
   * Kotlin's areEqual is true when both arguments are null, and otherwise returns
   * first.equals(second) for a non-null first.
   */
  static boolean areEqual(Object first, Object second) {
    return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
  }
}
