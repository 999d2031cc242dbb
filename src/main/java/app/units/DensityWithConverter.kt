/*
 * Implements Density with a fixed density and font scale, handing sp and pixel conversion to a
 * ScaleConverter rather than scaling by fontScale. Values travel as packed text units: toPx
 * unpacks an sp value and converts it to pixels, and toTextUnit converts pixels back and packs the
 * result with the same sp tag. Equality and hashing cover all three fields.
 */
package app.units

import androidx.credentials.playservices.controllers.identityauth.createpublickeycredential.i_2
import y3.ScaleConverter
import zg.Sizes

class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: ScaleConverter
) : Density {

    override fun toPx(sp: Long): Float {
        // Any unit whose packed type differs from the tag toTextUnit packs with fails here with
        // IllegalStateException before conversion.
        check(TextUnitType.matches(PackedTextUnit.typeOf(sp), 4294967296L)) { "Only Sp can convert to Px" }
        return converter.fromSp(PackedTextUnit.valueOf(sp))
    }

    override fun toTextUnit(px: Float): Long {
        return Sizes.pack(4294967296L, converter.toSp(px))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // Float compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        val result = density.hashCode() * 31
        val combined = i_2.b(fontScale, result, 31)
        return converter.hashCode() + combined
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
