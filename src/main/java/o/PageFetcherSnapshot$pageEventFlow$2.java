package o;

import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog;

import io.reactivex.functions.Consumer;

/** A click of the feedback prompt (RequestFeedbackDialog), "Not really" of the request panel: shows the feedback panel. */
public final class PageFetcherSnapshot$pageEventFlow$2 implements Consumer<Object> {
    private final RequestFeedbackDialog dialog;

    public PageFetcherSnapshot$pageEventFlow$2(RequestFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object click) {
        RequestFeedbackDialog.MediaBrowserCompat$ItemReceiver(dialog);
    }
}
