package o;

import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog;

import io.reactivex.functions.Consumer;

/** A click of the feedback prompt (RequestFeedbackDialog), "Contact support" of the feedback panel: writes the support e-mail. */
public final class PageFetcherSnapshot$startConsumingHints$3 implements Consumer<Object> {
    private final RequestFeedbackDialog dialog;

    public PageFetcherSnapshot$startConsumingHints$3(RequestFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object click) {
        RequestFeedbackDialog.MediaMetadataCompat(dialog);
    }
}
