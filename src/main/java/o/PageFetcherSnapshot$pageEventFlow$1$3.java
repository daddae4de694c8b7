package o;

import android.view.MotionEvent;
import android.view.View;

import com.evvelix.enterprise.vaultenterprise.dialog.RequestFeedbackDialog;

/** A touch of the feedback prompt's background (RequestFeedbackDialog): closes the prompt. */
public final class PageFetcherSnapshot$pageEventFlow$1$3 implements View.OnTouchListener {
    private final RequestFeedbackDialog dialog;

    public PageFetcherSnapshot$pageEventFlow$1$3(RequestFeedbackDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return RequestFeedbackDialog.MediaDescriptionCompat(dialog);
    }
}
