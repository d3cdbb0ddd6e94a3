/*
 * Lists the twelve scam categories as a closed set of constants.
 */
package chat.bipe.core

enum class ScamKind {
    EXTORTION,
    PIX_CODE,
    BOLETO,
    REMOTE_APP,
    PIN_REQUEST,
    PIX_KEY,
    DELIVERY_FEE,
    LOOKALIKE_LINK,
    BANK_ALERT,
    RECEIPT,
    NEW_NUMBER,
    URGENCY;
    companion object
}
