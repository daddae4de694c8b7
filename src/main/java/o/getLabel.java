package o;

/**
 * The working state and steps of the obfuscator's string decoder, which the decoding code of some
 * classes (the broker message consumer's charset name) runs on. The steps are not in this
 * repository and are not recreated: the hidden strings stay hidden, so each decode fails at its
 * first step, and so does what needs the string, at that point.
 */
public final class getLabel {
    /** Held while a decode runs. */
    public static final Object IconCompatParcelizer = new Object();
    public static int RemoteActionCompatParcelizer;
    public static int write;
    public static int read;

    private getLabel() {
    }

    /** The step over the key table. */
    public static void read(int[] keys) {
        throw new IllegalStateException("the hidden string decoder is not in this build");
    }

    /** The step over one half of a block. */
    public static int write(int half) {
        throw new IllegalStateException("the hidden string decoder is not in this build");
    }
}
