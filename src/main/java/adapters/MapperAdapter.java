package adapters;

import io.reactivex.CompletableSource;
import io.reactivex.functions.Function;

import kotlin.jvm.functions.Function1;

/** A step of the password change as RxJava's mapper for flatMapCompletable (the int, the call site's tag, is not used). */
public final class MapperAdapter<T> implements Function<T, CompletableSource> {
    private final Function1<T, CompletableSource> step;

    public MapperAdapter(int tag, Function1<T, CompletableSource> step) {
        this.step = step;
    }

    @Override
    public CompletableSource apply(T value) {
        return step.invoke(value);
    }
}
