/*
 * Holds the fields of a decoded payment code; all but the status, dynamic and single-use flags may
 * be null when a code lacks them.
 */
package app.dalbera.model

/** Decoded payment code. */
data class PaymentCode(
    val status: PaymentStatus,
    val dynamic: Boolean,
    val singleUse: Boolean,
    val key: String?,
    val keyType: TimelineEntryType?,
    val url: String?,
    val name: String?,
    val city: String?,
    val amount: String?,
    val txid: String?,
    val info: String?,
) {
    /**
     * Lists every field under the label Code.
     */
    override fun toString(): String =
        "Code(status=$status, dynamic=$dynamic, singleUse=$singleUse, key=$key, keyType=$keyType, url=$url, " +
            "name=$name, city=$city, amount=$amount, txid=$txid, info=$info)"
}
