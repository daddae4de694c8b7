package functions;

import kotlin.jvm.functions.Function0;

/** A callback without arguments that gives an R (a Kotlin () -> R). */
public interface Callback<R> extends Function0<R> {
}
