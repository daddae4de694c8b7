package common;

import android.widget.TextView;

import com.jakewharton.rxbinding3.InitialValueObservable;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.jakewharton.rxbinding3.widget.TextViewAfterTextChangeEvent;

/** rxbinding3's TextView events through its Java facade (RxTextView). */
final class RxTextViewFacade {
    private RxTextViewFacade() {
    }

    static InitialValueObservable<TextViewAfterTextChangeEvent> afterTextChangeEvents(TextView view) {
        return RxTextView.afterTextChangeEvents(view);
    }
}
