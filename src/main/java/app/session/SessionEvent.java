/*
 * Immutable event pairing session data with application info; every instance has the SESSION_START
 * type, and equality, hash and string form cover all three fields.
 */
package app.session;

import kotlin.jvm.internal.Intrinsics;

public final class SessionEvent {

  /** Event type. */
  public final EventType eventType;

  /** Session data. */
  public final SessionData sessionData;

  /** Application info. */
  public final ApplicationInfo applicationInfo;

  public SessionEvent(SessionData sessionData, ApplicationInfo applicationInfo) {

    // The type is fixed here rather than passed in, so two events differ only by their session
    // data and application info.
    this.eventType = EventType.SESSION_START;
    this.sessionData = sessionData;
    this.applicationInfo = applicationInfo;
  }

  public final boolean equals(Object object) {
    if (this == object) return true;
    if (!(object instanceof SessionEvent)) return false;
    SessionEvent other = (SessionEvent) object;
    if (this.eventType != other.eventType) return false;
    // equals tolerates null data or info, but hashCode below calls hashCode() on both, so callers
    // need non-null values for hashing.
    if (!Intrinsics.areEqual(this.sessionData, other.sessionData)) return false;
    if (!Intrinsics.areEqual(this.applicationInfo, other.applicationInfo)) return false;
    return true;
  }

  public final int hashCode() {
    int result = this.eventType.hashCode();
    result = result * 31 + this.sessionData.hashCode();
    result = result * 31 + this.applicationInfo.hashCode();
    return result;
  }

  public final String toString() {
    return "SessionEvent(eventType="
        + this.eventType
        + ", sessionData="
        + this.sessionData
        + ", applicationInfo="
        + this.applicationInfo
        + ')';
  }
}
