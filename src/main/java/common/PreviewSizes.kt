package common

/*
 * The camera preview sizes that UsersViewModel.UsersState.PreviewSizeSelector orders (the same
 * rules as the QR scanner's preview of zxing-android-embedded).
 */

/** A preview size in pixels. */
data class PreviewSize(val width: Int, val height: Int) {
    override fun toString(): String = "${width}x$height"
}

/** Scores a preview size against the wanted size: the higher, the better. */
abstract class ScalingStrategy {
    abstract fun score(size: PreviewSize, desired: PreviewSize): Float

    companion object {
        const val TAG = "ScalingStrategy"
    }
}

/**
 * Prefers the size that fills the wanted size with the least scaling: a size smaller than wanted
 * scores below every size that covers it, and among those the closest one wins.
 */
class DefaultScalingStrategy : ScalingStrategy() {
    override fun score(size: PreviewSize, desired: PreviewSize): Float {
        if (size.width <= 0 || size.height <= 0) return 0f
        val scale = maxOf(desired.width.toFloat() / size.width, desired.height.toFloat() / size.height)
        return if (scale > 1f) 1f / (scale * scale * scale) else 1f + scale
    }
}

/** Orders sizes best first by the strategy's score against the wanted size. */
class PreviewSizeComparator(
    private val strategy: ScalingStrategy?,
    private val desired: PreviewSize
) : Comparator<PreviewSize> {
    override fun compare(a: PreviewSize, b: PreviewSize): Int {
        val chosen = strategy ?: DefaultScalingStrategy()
        return chosen.score(b, desired).compareTo(chosen.score(a, desired))
    }
}
