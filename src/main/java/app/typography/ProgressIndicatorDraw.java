/*
 * Draw callback for a progress indicator. Each invoke reads the two animations, the shared size
 * state and the density, and turns them into pixel sizes and a corrected arc length. It then hands
 * these, with the colors and the brush, to the scope as one DrawArcCommand.
 */
package app.typography;

import g0.g1_2;
import g0.j1_2;

public final class ProgressIndicatorDraw extends s9.k_2 implements r9.l_2 {
	public final boolean indeterminate;
	public final s.b_2<Float, s.l_2> progressAnimation;
	public final boolean reversed;
	public final boolean inverted;
	public final float strokeWidth;
	public final s.b_2<Float, s.l_2> arcLengthAnimation;
	public final j1_2<f2.l_2> sizeState;
	public final float sizeDp;
	public final float gap;
	public final long color;
	public final long trackColor;
	public final g1_2 brush;

	public ProgressIndicatorDraw(boolean indeterminate, boolean reversed, boolean inverted, s.b_2<Float, s.l_2> progressAnimation, float strokeWidth,
		s.b_2<Float, s.l_2> arcLengthAnimation, float sizeDp, j1_2<f2.l_2> sizeState, float gap, long color, long trackColor, g1_2 brush) {
		super(1);
		this.indeterminate = indeterminate;
		this.reversed = reversed;
		this.inverted = inverted;
		this.progressAnimation = progressAnimation;
		this.strokeWidth = strokeWidth;
		this.arcLengthAnimation = arcLengthAnimation;
		this.sizeDp = sizeDp;
		this.sizeState = sizeState;
		this.gap = gap;
		this.color = color;
		this.trackColor = trackColor;
		this.brush = brush;
	}

	public Object invoke(Object o) {
		v0.e_2 drawScope = (v0.e_2) o;
		// Indeterminate, non-reversed indicators flip the inverted flag, so inverted false gives
		// useInverted true and progress 0.3 is drawn as 0.7.
		boolean useInverted = indeterminate && !reversed ? !inverted : inverted;

		float progress = useInverted
			? 1 - ((Number) progressAnimation.d()).floatValue()
			: ((Number) progressAnimation.d()).floatValue();

		float strokeWidthPx = drawScope.getDensity() * strokeWidth;
		// Scales progress by the share the arc animation leaves unused, so arc 0.25 and progress
		// 0.7 give 0.525.
		float arcLengthCorrected = (1 - ((Number) arcLengthAnimation.d()).floatValue()) * progress;
		// The size state packs width into the high 32 bits and height into the low 32, so (100 <<
		// 32) | 60 gives width 100, height 60 and size 100.
		float width = (float) (int) (IndicatorSizeState.read(sizeState) >> 32);
		float height = (float) (int) (IndicatorSizeState.read(sizeState) & 0xffffffffL);
		float size = Math.max(width, height);
		float sizePx = drawScope.getDensity() * sizeDp;

		return drawScope.d(new DrawArcCommand(
			indeterminate,
			size,
			sizePx,
			gap,
			color,
			trackColor,
			reversed,
			strokeWidthPx,
			arcLengthCorrected,
			arcLengthAnimation,
			brush
		));
	}
}
