package o;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewbinding.ViewBinding;

import com.evvelix.enterprise.vaultenterprise.R;

/**
 * The views of the feedback prompt (layout dialog_request_feedback), under the names that
 * RequestFeedbackDialog reads them by: the background, the three panels (request, rating, feedback)
 * and the three actions of each.
 */
public final class CachedPagingDataKt$cachedIn$4 implements ViewBinding {
    /** The root. */
    public final CoordinatorLayout MediaSessionCompat$QueueItem;
    /** The background around the prompt. */
    public final View RatingCompat;
    /** The request panel and its "Yes", "Not really" and "Never ask". */
    public final LinearLayout MediaBrowserCompat$CustomActionResultReceiver;
    public final FrameLayout MediaBrowserCompat$SearchResultReceiver;
    public final FrameLayout RemoteActionCompatParcelizer;
    public final FrameLayout write;
    /** The rating panel and its "Rate", "Never ask" and "Later". */
    public final LinearLayout MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver;
    public final FrameLayout read;
    public final FrameLayout MediaBrowserCompat$MediaItem;
    public final FrameLayout MediaDescriptionCompat;
    /** The feedback panel and its "Send feedback", "Contact support" and "Later". */
    public final LinearLayout MediaSessionCompat$Token;
    public final FrameLayout MediaMetadataCompat;
    public final FrameLayout IconCompatParcelizer;
    public final FrameLayout MediaBrowserCompat$ItemReceiver;

    private CachedPagingDataKt$cachedIn$4(View root) {
        MediaSessionCompat$QueueItem = (CoordinatorLayout) root;
        RatingCompat = ViewCompat.requireViewById(root, R.id.feedbackScrim);
        MediaBrowserCompat$CustomActionResultReceiver = ViewCompat.requireViewById(root, R.id.requestPanel);
        MediaBrowserCompat$SearchResultReceiver = ViewCompat.requireViewById(root, R.id.requestYes);
        RemoteActionCompatParcelizer = ViewCompat.requireViewById(root, R.id.requestNo);
        write = ViewCompat.requireViewById(root, R.id.requestNever);
        MediaControllerCompat$MediaControllerImplApi21$ExtraBinderRequestResultReceiver = ViewCompat.requireViewById(root, R.id.ratingPanel);
        read = ViewCompat.requireViewById(root, R.id.ratingRate);
        MediaBrowserCompat$MediaItem = ViewCompat.requireViewById(root, R.id.ratingNever);
        MediaDescriptionCompat = ViewCompat.requireViewById(root, R.id.ratingLater);
        MediaSessionCompat$Token = ViewCompat.requireViewById(root, R.id.feedbackPanel);
        MediaMetadataCompat = ViewCompat.requireViewById(root, R.id.feedbackEmail);
        IconCompatParcelizer = ViewCompat.requireViewById(root, R.id.feedbackSupport);
        MediaBrowserCompat$ItemReceiver = ViewCompat.requireViewById(root, R.id.feedbackLater);
    }

    /** Inflates the prompt's layout for the container (not attached to it). */
    public static CachedPagingDataKt$cachedIn$4 read(LayoutInflater inflater, ViewGroup container) {
        return new CachedPagingDataKt$cachedIn$4(inflater.inflate(R.layout.dialog_request_feedback, container, false));
    }

    @Override
    public CoordinatorLayout getRoot() {
        return MediaSessionCompat$QueueItem;
    }
}
