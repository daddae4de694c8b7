/*
 * Immutable record of one session: its id, the id of the first session, an index, and a start time
 * in microseconds. The constructor rejects null ids, and equals, hashCode and toString all cover
 * the same four fields in the same order.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionDetails {

  /** Session identifier. */
  public final String sessionId;

  /** First session identifier. */
  public final String firstSessionId;

  /** Session index. */
  public final int sessionIndex;

  /** Session start timestamp, in microseconds. */
  public final long sessionStartTimestampUs;

  public SessionDetails(
      String sessionId, String firstSessionId, int sessionIndex, long sessionStartTimestampUs) {

    // Both ids are checked up front, so hashCode can call hashCode() on them without null guards.
    Intrinsics.checkNotNullParameter(sessionId, "sessionId");
    Intrinsics.checkNotNullParameter(firstSessionId, "firstSessionId");

    this.sessionId = sessionId;
    this.firstSessionId = firstSessionId;
    this.sessionIndex = sessionIndex;
    this.sessionStartTimestampUs = sessionStartTimestampUs;
  }

  public final boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof SessionDetails)) return false;
    SessionDetails other = (SessionDetails) object;
    // Ids are compared by value; the index and timestamp are compared as primitives.
    if (!Intrinsics.areEqual(this.sessionId, other.sessionId)) return false;
    if (!Intrinsics.areEqual(this.firstSessionId, other.firstSessionId)) return false;
    if (this.sessionIndex != other.sessionIndex) return false;
    if (this.sessionStartTimestampUs != other.sessionStartTimestampUs) return false;
    return true;
  }

  public final int hashCode() {
    int result = this.sessionId.hashCode();
    result = result * 31 + this.firstSessionId.hashCode();
    result = result * 31 + Integer.hashCode(this.sessionIndex);
    // Long.hashCode folds the 64-bit timestamp into 32 bits by XOR-ing its high and low halves
    // before it is chained with the multiply-by-31 step.
    result = result * 31 + Long.hashCode(this.sessionStartTimestampUs);
    return result;
  }

  public final String toString() {
    return "SessionDetails(sessionId="
        + this.sessionId
        + ", firstSessionId="
        + this.firstSessionId
        + ", sessionIndex="
        + this.sessionIndex
        + ", sessionStartTimestampUs="
        + this.sessionStartTimestampUs
        + ')';
  }
}
