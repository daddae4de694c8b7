package o;

/**
 * The state that the obfuscator's string tables share (RequestFeedbackDialog.decodeString): a lock
 * and the length and position of the string being read. The tables themselves are emptied in this
 * repository, so every string read from them is empty.
 */
public final class matchDeepLink {
    public static final Object write = new Object();
    public static int read;
    public static int RemoteActionCompatParcelizer;

    private matchDeepLink() {
    }
}
