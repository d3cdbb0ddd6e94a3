/*
 * Converts between Sp and pixels or Dp through a FontScaleConverter, packing Sp values as Longs
 * with a unit tag. Instances compare and hash by density, font scale and converter together.
 */
package app.units

import ui.fontscale.FontScaleConverter

internal class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: FontScaleConverter,
) : Density {

    // 4294967296L is the unit type tag for Sp.
    override fun Float.toSp(): Long = ComparatorUtils.pack(4294967296L, converter.dpToSp(this))

    override fun Long.toPx(): Float {
        // Throws IllegalStateException for any packed value whose unit tag is not the Sp tag.
        check(DeviceInfoState.unitType(this) == 4294967296L) {
            "Only Sp can convert to Px"
        }
        return converter.spToPx(DeviceInfoState.unitValue(this))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is DensityWithConverter) {
            return false
        }

        // compareTo is used instead of == on Float. It treats NaN as equal to itself and 0.0 as
        // unlike -0.0, which keeps equals in line with Float.hashCode.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
