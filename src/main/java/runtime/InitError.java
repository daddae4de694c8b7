/*
 * An Error subclass that carries only a message string, so it is unchecked.
 */
package runtime;

public final class InitError extends Error {
    public InitError(String str) {
        super(str);
    }
}
