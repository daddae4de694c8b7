/*
 * Keeps two shared composable lambdas that VerifyingScreen hands to its Scaffold as the
 * position-indicator and time-text slots. The field positionIndicator wraps
 * LockScreenPreviewContent, which draws a PositionIndicator over a state from
 * FontDnsHelper.rememberDefaultState. The field timeText wraps LockIconPreviewContent, which draws
 * TimeText with every optional argument null. Both bodies are stateless singletons whose typed
 * invoke either draws or skips to the group end.
 */
package app.locks;

import app.composable.ComposableLambda;
import app.core.Unit;
import app.functions.Function2;
import app.internal.Lambda;
import app.pager.FontDnsHelper;
import app.runtime.Composer;
import app.typography.PositionIndicatorKt;
import app.typography.TimeTextKt;

public final class ComposableSingletons {
    public static final ComposableLambda positionIndicator = new ComposableLambda(281591242, LockScreenPreviewContent.INSTANCE, false);
    public static final ComposableLambda timeText = new ComposableLambda(-590819320, LockIconPreviewContent.INSTANCE, false);

    public static final class LockScreenPreviewContent extends Lambda implements Function2 {
        public static final LockScreenPreviewContent INSTANCE = new LockScreenPreviewContent(2);

        public LockScreenPreviewContent(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            // The generic entry point casts its arguments to the composer and the changed flags,
            // so arguments of other types throw ClassCastException.
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            // Example trace: flags 2 mask with 11 to 2, so a skipping composer jumps to the group
            // end; flags 0 mask to 0 and the indicator is drawn whether or not the composer is
            // skipping.
            if ((i & 11) != 2 || !composer.getSkipping()) {
                PositionIndicatorKt.PositionIndicator(FontDnsHelper.rememberDefaultState(composer), null, false, null, null, null, composer, 0, 62);
            } else {
                composer.skipToGroupEnd();
            }
        }
    }

    public static final class LockIconPreviewContent extends Lambda implements Function2 {
        public static final LockIconPreviewContent INSTANCE = new LockIconPreviewContent(2);

        public LockIconPreviewContent(int arity) {
            super(arity);
        }

        @Override
        public final Object invoke(Object p1, Object p2) {
            invoke((Composer) p1, ((Number) p2).intValue());
            return Unit.INSTANCE;
        }

        public final void invoke(Composer composer, int i) {
            if ((i & 11) != 2 || !composer.getSkipping()) {
                TimeTextKt.TimeText(null, null, null, null, null, null, null, null, null, null, composer, 0, 1023);
            } else {
                composer.skipToGroupEnd();
            }
        }
    }
}
