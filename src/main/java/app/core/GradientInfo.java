/*
 * Immutable value holding a start fraction, an end fraction and a gradient direction. It defines
 * value-based equality, a matching hash and a readable string form.
 */
package app.core;

import app.files.GradientDirection;

public final class GradientInfo {
    public final float fromFraction;

    public final float toFraction;

    public final GradientDirection direction;

    public GradientInfo(float fromFraction, float toFraction, GradientDirection direction) {
        this.fromFraction = fromFraction;
        this.toFraction = toFraction;
        this.direction = direction;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GradientInfo)) {
            return false;
        }
        GradientInfo gradientInfo = (GradientInfo) obj;
        // Float.compare treats NaN as equal to NaN and keeps 0.0f apart from -0.0f, so equality
        // agrees with Float.hashCode; direction is compared by identity.
        return Float.compare(this.fromFraction, gradientInfo.fromFraction) == 0 && Float.compare(this.toFraction, gradientInfo.toFraction) == 0 && this.direction == gradientInfo.direction;
    }

    public final int hashCode() {
        // Computes (from*31 + to)*31 + direction hash, in that order. For example, swapping from
        // and to changes the result. It assumes direction is non-null.
        return this.direction.hashCode() + (Float.hashCode(this.toFraction) + Float.hashCode(this.fromFraction) * 31) * 31;
    }

    public final String toString() {
        return "GradientInfo(fromFraction=" + this.fromFraction + ", toFraction=" + this.toFraction + ", direction=" + this.direction + ')';
    }
}
