/*
 * Draws the verifying screen. VerifyingScreen uses its changed flags to decide whether to
 * recompose, then wraps a ScreenBody in AppTheme. ScreenBody builds a Scaffold whose indicator and
 * time slots come from ComposableSingletons and whose content is a VerifyingStatusContent carrying
 * the list state, statusText and onClick. Once the restart group ends, a Restart block is stored
 * on the scope, so later recomposition reuses the same onClick and statusText.
 */
package app.locks;

import app.composable.ComposableLambda;
import app.composable.ComposableLambdas;
import app.core.Unit;
import app.functions.Consumer2;
import app.functions.Function2;
import app.graphics.Color;
import app.graphics.Shapes;
import app.internal.Lambda;
import app.pager.FontDnsHelper;
import app.pager.ScalingLazyListState;
import app.recompose.ChangedFlags;
import app.runtime.Composer;
import app.runtime.ComposerImpl;
import app.runtime.RecomposeScope;
import app.theme.AppTheme;
import app.typography.ScaffoldKt;
import app.ui.Modifier;

public final class VerifyingScreenKt {
    public static final void VerifyingScreen(Consumer2<Unit> onClick, String statusText, Composer composer, int changed) {
        ComposerImpl restartComposer = composer.startRestartGroup(-82435559);
        int dirty = changed;
        // When changed has no bits under 14, the composer compares onClick, adding 4 if its
        // instance changed and 2 if not; statusText likewise adds 32 or 16 under mask 112.
        if ((changed & 14) == 0) {
            dirty |= restartComposer.changedInstance(onClick) ? 4 : 2;
        }
        int dirty2 = dirty;
        if ((changed & 112) == 0) {
            dirty2 |= restartComposer.changed(statusText) ? 32 : 16;
        }
        // Example: changed 0 with both arguments unchanged gives 2 | 16 = 18, and 18 & 91 is 18,
        // so a skipping composer skips. A new onClick gives 4 | 16 = 20, and 20 & 91 is 16, so the
        // body recomposes.
        if ((dirty2 & 91) != 18 || !restartComposer.getSkipping()) {
            // The list state is remembered here, outside ScreenBody, and captured by it, so the
            // scrolling column and the status item's scroll modifier share one state object.
            final ScalingLazyListState listState = FontDnsHelper.rememberDefaultState(restartComposer);

            // Screen body: scaffold with position indicator, time text and the status list.
            final class ScreenBody extends Lambda implements Function2 {
                public ScreenBody() {
                    super(2);
                }

                @Override
                public final Object invoke(Object p1, Object p2) {
                    Composer bodyComposer = (Composer) p1;
                    if ((((Number) p2).intValue() & 11) == 2 && bodyComposer.getSkipping()) {
                        bodyComposer.skipToGroupEnd();
                    } else {
                        Modifier background = androidx.compose.foundation.c_2.a(androidx.compose.foundation.layout.e_2.c,
                                Color.Black, Shapes.Rectangle);
                        ComposableLambda positionIndicator = ComposableSingletons.positionIndicator;
                        ComposableLambda timeText = ComposableSingletons.timeText;
                        ScaffoldKt.Scaffold(background, null, positionIndicator, null, timeText,
                                ComposableLambdas.composableLambda(bodyComposer, 1120459047, new VerifyingStatusContent(listState, statusText, onClick)),
                                bodyComposer, 221574, 10);
                    }
                    return Unit.INSTANCE;
                }
            }
            AppTheme.apply(ComposableLambdas.composableLambda(restartComposer, 1301730543, new ScreenBody()), restartComposer, 6);
        } else {
            restartComposer.skipToGroupEnd();
        }
        RecomposeScope scope = restartComposer.endRestartGroup();
        if (scope != null) {
            // Recomposes this screen with the same arguments.
            final class Restart extends Lambda implements Function2 {
                public Restart() {
                    super(2);
                }

                @Override
                public final Object invoke(Object p1, Object p2) {
                    Composer restartedComposer = (Composer) p1;
                    ((Number) p2).intValue();
                    // The restart passes changed with bit 1 set through ChangedFlags.update; the
                    // int handed to Restart is read and then ignored.
                    int flags = ChangedFlags.update(changed | 1);
                    VerifyingScreenKt.VerifyingScreen(onClick, statusText, restartedComposer, flags);
                    return Unit.INSTANCE;
                }
            }
            scope.block = new Restart();
        }
    }
}
