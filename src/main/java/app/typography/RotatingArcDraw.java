/*
 * Draw callback that first paints a full 360-degree track from angle 0, then paints the indicator
 * arc after it. The indicator's start is offset by the rotation value, which is read again on each
 * invoke.
 */
package app.typography;

import g0.l3_2;

public final class RotatingArcDraw extends s9.k_2 implements r9.l_2 {
	public final a1.j_2 stroke;
	public final float sweepAngle;
	public final long indicatorColor;
	public final l3_2<Float> rotation;
	public final long trackColor;
	public final float startAngle;

	public RotatingArcDraw(long trackColor, a1.j_2 stroke, float startAngle, float sweepAngle,
		long indicatorColor, l3_2<Float> rotation) {
		super(1);
		this.trackColor = trackColor;
		this.stroke = stroke;
		this.startAngle = startAngle;
		this.sweepAngle = sweepAngle;
		this.indicatorColor = indicatorColor;
		this.rotation = rotation;
	}

	public Object invoke(Object o) {
		a1.c_2 drawScope = (a1.c_2) o;

		float angleLength = 360.0f;
		float trackOffset = 0.0f;

		ArcDrawing.drawArc(
			drawScope,
			trackOffset,
			angleLength,
			trackColor,
			stroke
		);

		float rotationAngle = ((Number) rotation.getValue()).floatValue();
		// Rotation is added to the fixed start, so a start of -90 with rotation 45 draws from -45.
		float adjustedStartAngle = startAngle + rotationAngle;
		// Negative sweeps are clamped as well, so the indicator is always drawn forward by at
		// least 0.1 degrees.
		float indicatorSweep = Math.max(sweepAngle, 0.1f); // Prevent zero-length sweep

		ArcDrawing.drawArc(
			drawScope,
			adjustedStartAngle,
			indicatorSweep,
			indicatorColor,
			stroke
		);

		return f9.o_2.a;
	}
}
