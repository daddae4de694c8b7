package o;

import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog;

import io.reactivex.functions.Consumer;

/** A click of the feedback prompt (RequestFeedbackDialog), "Yes" of the request panel: shows the rating panel. */
public final class PageFetcherSnapshot$startConsumingHints$2 implements Consumer<Object> {
    private final RequestFeedbackDialog dialog;

    public PageFetcherSnapshot$startConsumingHints$2(RequestFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object click) {
        RequestFeedbackDialog.MediaBrowserCompat$CustomActionResultReceiver(dialog);
    }
}
