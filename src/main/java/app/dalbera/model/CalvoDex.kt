/*
 * Holds a payment code, a list of keys and an optional warning row kind, compared by value over
 * all three fields.
 */
package app.dalbera.model

import java.util.ArrayList

class CalvoDex(
    val code: PaymentCode?,
    val keys: ArrayList<KeyInfo>,
    val warning: RowKind?,
) {

    companion object {
        /** Row kinds for Pix codes and keys. */
        val supportedPixTypes: Set<RowKind> = setOf(
            RowKind.PIX_CODE,
            RowKind.PIX_KEY,
        )
    }

    /**
     * True when a code is present or any key exists; the warning plays no part.
     */
    val hasPixData: Boolean get() = code != null || keys.isNotEmpty()

    override fun equals(other: Any?): Boolean =
        this === other ||
            other is CalvoDex &&
            code == other.code &&
            keys == other.keys &&
            warning == other.warning

    override fun hashCode(): Int {
        var result = code?.hashCode() ?: 0
        // Each field is folded in with the multiply-by-31 step, with null counted as 0, consistent
        // with equals.
        result = 31 * result + keys.hashCode()
        result = 31 * result + (warning?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "CalvoDex(code=$code, keys=$keys, warning=$warning)"
}
