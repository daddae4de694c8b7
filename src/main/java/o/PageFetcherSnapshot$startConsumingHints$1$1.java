package o;

import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog;

import io.reactivex.functions.Consumer;

/** A click of the feedback prompt (RequestFeedbackDialog), "Later" of the rating panel: closes the prompt. */
public final class PageFetcherSnapshot$startConsumingHints$1$1 implements Consumer<Object> {
    private final RequestFeedbackDialog dialog;

    public PageFetcherSnapshot$startConsumingHints$1$1(RequestFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object click) {
        RequestFeedbackDialog.RemoteActionCompatParcelizer(dialog);
    }
}
