package o;

import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog;

import io.reactivex.functions.Consumer;

/** A click of the feedback prompt (RequestFeedbackDialog), "Never ask" of the request panel: the prompt is not shown again. */
public final class Pager$flow$2 implements Consumer<Object> {
    private final RequestFeedbackDialog dialog;

    public Pager$flow$2(RequestFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void accept(Object click) {
        RequestFeedbackDialog.write(dialog);
    }
}
