package app.pager;

/**
 * Exposes a shape and numeric layout measures: height bounds, scroll offsets, spacing and density.
 */
public interface LayoutMetrics {
    foundation.ShapeSpec getShape();

    float getMinHeight();

    float getMaxHeight();

    int getOffsetLine(long value);

    float getScrollX();

    float getScrollY();

    float getSpacing();

    float getDensity();
}
