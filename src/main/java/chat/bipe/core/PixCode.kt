package chat.bipe.core

/**
 * What a scanned Pix code brought back — the whole payload reported, as best it could be.
 */
data class PixCode (
    /**
     * The overall state of the code as it was read.
     */
    var status: PixCodeStatus, 
    /**
     * Whether the charge is named by URL (dynamic) or carries its own values (static).
     */
    var dynamic: kotlin.Boolean, 
    /**
     * Whether the charge lives only until it is paid once.
     */
    var singleUse: kotlin.Boolean, 
    /**
     * The Pix key the charge names, untyped; absent when the payload does not carry one.
     */
    var key: kotlin.String?, 
    /**
     * What kind of Pix key that is, when it could be told apart.
     */
    var keyType: PixKeyType?, 
    /**
     * The URL a dynamic charge actually names; absent on a static one.
     */
    var url: kotlin.String?, 
    /**
     * The merchant's name where the payload stated it; absent when omitted.
     */
    var name: kotlin.String?, 
    /**
     * The merchant's city where the payload stated it; absent when omitted.
     */
    var city: kotlin.String?, 
    /**
     * The stated amount, as the payload wrote it (e.g. `"49.90"`), keeping base-10 money intact; absent when the charge leaves the value to the payer.
     */
    var amount: kotlin.String?, 
    /**
     * The charge's own transaction id from the additional-data field; absent when omitted.
     */
    var txid: kotlin.String?, 
    /**
     * Displayable extra information the payload carried, verbatim and untrusted; absent when none.
     */
    var info: kotlin.String?
) {
    /**
     * Equality compares all eleven fields, including the untrusted info text. The amount stays a
     * String, so "49.90" and "49.9" are unequal.
     */
    companion object
}
