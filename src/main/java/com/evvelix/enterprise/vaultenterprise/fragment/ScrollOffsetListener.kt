/*
 * Graphics-layer callback that shifts a layer by half the accumulated scroll of a lazy list. Both
 * the running total and the last offset live in refs owned by the caller, so they persist between
 * calls.
 */
package com.evvelix.enterprise.vaultenterprise.fragment

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.graphics.GraphicsLayerScope
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class ScrollOffsetListener(
    private val scrolledY: Ref.FloatRef,
    private val lazyListState: LazyListState,
    private val previousOffset: Ref.IntRef
) : Lambda<Unit>(1), (GraphicsLayerScope) -> Unit {

    override fun invoke(layerScope: GraphicsLayerScope) {
        // Only the change since the last call is added: an offset going from 40 to 100 adds 60,
        // giving translationY 30.
        scrolledY.element += (lazyListState.firstVisibleItemScrollOffset - previousOffset.element).toFloat()
        // Parallax: the layer moves at half the scroll speed.
        layerScope.translationY = scrolledY.element * 0.5f
        previousOffset.element = lazyListState.firstVisibleItemScrollOffset
    }
}
