/*
 * Stores two equal-length, non-empty float tables and hands both directions of conversion to
 * e_2.b; the two directions differ only in which table is passed first. Equality, hashing and
 * toString all work on the array contents.
 */
package ui.fontscale

import kd.e_2
import ui.fontscale.a_2

/**
 * 按成对的 SP/DP 数值表在两者之间换算的字体比例转换器。
 *
 * `fromSpValues[i]` 与 `toDpValues[i]` 相对应；两个数组的长度必须相同且不为空。
 */
class FontScaleConverter(
    val fromSpValues: FloatArray,
    val toDpValues: FloatArray
) : a_2 {
    /**
     * require throws IllegalArgumentException, for example for sizes 3 and 2, or 0 and 0.
     */
    init {
        require(
            fromSpValues.size == toDpValues.size &&
                    fromSpValues.isNotEmpty()
        ) { "Array lengths must match and be nonzero" }
    }

    override fun a(value: Float): Float =
        e_2.b(value, toDpValues, fromSpValues)

    override fun b(value: Float): Float =
        e_2.b(value, fromSpValues, toDpValues)

    /**
     * Compares contents, so converters built from distinct but equal arrays are equal, which
     * matches hashCode below.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontScaleConverter) return false

        if (!fromSpValues.contentEquals(other.fromSpValues)) return false
        if (!toDpValues.contentEquals(other.toDpValues)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fromSpValues.contentHashCode()
        result = 31 * result + toDpValues.contentHashCode()
        return result
    }

    override fun toString(): String = "FontScaleConverter" +
            "{fromSpValues=${fromSpValues.contentToString()}, " +
            "toDpValues=${toDpValues.contentToString()}}"
}
