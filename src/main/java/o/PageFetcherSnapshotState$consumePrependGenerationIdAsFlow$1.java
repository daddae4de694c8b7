package o;

import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog;

import io.reactivex.functions.Consumer;

/** A click of the feedback prompt (RequestFeedbackDialog), "Rate" of the rating panel: opens the app's store page. */
public final class PageFetcherSnapshotState$consumePrependGenerationIdAsFlow$1 implements Consumer<Object> {
    private final RequestFeedbackDialog dialog;

    public PageFetcherSnapshotState$consumePrependGenerationIdAsFlow$1(RequestFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object click) {
        RequestFeedbackDialog.MediaBrowserCompat$MediaItem(dialog);
    }
}
