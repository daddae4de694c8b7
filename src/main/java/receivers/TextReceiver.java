package receivers;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function1;

/** A screen's handler of a view or stream event as RxJava's Consumer (the int, the call site's tag, is not used). */
public final class TextReceiver<T> implements Consumer<T> {
    private final Function1<T, ?> handler;

    public TextReceiver(int tag, Function1<T, ?> handler) {
        this.handler = handler;
    }

    @Override
    public void accept(T value) {
        handler.invoke(value);
    }
}
