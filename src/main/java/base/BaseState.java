package base;

/** Base of the screens' immutable states. */
public abstract class BaseState {
}
