package hashing;

/** The step of the value classes' hash codes that is shared between them. */
public final class HashCodes {
    private HashCodes() {
    }

    /** Adds the value's hash to the hash so far and multiplies the sum, as a data class does. */
    public static int accumulate(Object value, int hash, int multiplier) {
        return (hash + value.hashCode()) * multiplier;
    }
}
