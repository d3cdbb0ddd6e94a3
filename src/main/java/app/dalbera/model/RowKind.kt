package app.dalbera.model

import chat.bipe.core.ScamKind

/**
 * The scam warning a message or a Pix check can raise, one per kind the core classifier knows.
 */
enum class RowKind {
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
    URGENCY,
    ;

    /** The core classifier's kind of the same name. */
    fun kind(): ScamKind = ScamKind.valueOf(name)
}
