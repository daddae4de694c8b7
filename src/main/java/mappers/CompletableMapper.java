package mappers;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/** A step of the password change as RxJava's mapper for flatMapCompletable (the int, the call site's tag, is not used). */
public final class CompletableMapper<T> implements Function<T, CompletableSource> {
    private final Function1<T, CompletableSource> step;

    public CompletableMapper(int tag, Function1<T, CompletableSource> step) {
        this.step = step;
    }

    @Override
    public CompletableSource apply(T value) {
        return step.invoke(value);
    }
}
