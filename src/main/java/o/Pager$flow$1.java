package o;

import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog;

import io.reactivex.functions.Consumer;

/** A click of the feedback prompt (RequestFeedbackDialog), "Never ask" of the rating panel: the prompt is not shown again. */
public final class Pager$flow$1 implements Consumer<Object> {
    private final RequestFeedbackDialog dialog;

    public Pager$flow$1(RequestFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object click) {
        RequestFeedbackDialog.MediaBrowserCompat$SearchResultReceiver(dialog);
    }
}
