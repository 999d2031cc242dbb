/*
 * Holds one cubic Bezier segment as two control points and an end vertex. The no-argument
 * constructor creates fresh zeroed points, and toString prints the vertex first to two decimals.
 */
package app.animation;

import android.graphics.PointF;

public final class CubicBezier {

	public final PointF controlPoint1;
	public final PointF controlPoint2;
	public final PointF vertex;

	public CubicBezier() {
		controlPoint1 = new PointF();
		controlPoint2 = new PointF();
		vertex = new PointF();
	}

	/**
	 * Stores the caller's PointF references, so later changes to those points show here.
	 */
	public CubicBezier(PointF controlPoint1, PointF controlPoint2, PointF vertex) {
		this.controlPoint1 = controlPoint1;
		this.controlPoint2 = controlPoint2;
		this.vertex = vertex;
	}

	@Override
	public String toString() {
		return String.format("v=%.2f,%.2f cp1=%.2f,%.2f cp2=%.2f,%.2f",
			vertex.x, vertex.y, controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y);
	}
}
