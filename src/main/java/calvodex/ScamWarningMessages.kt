/*
 * Maps each scam warning kind to the string resource that explains it, so the warning text can be
 * looked up from the kind alone.
 */
package calvodex

import app.dalbera.model.RowKind
import chat.bipe.app.R

/** The text that explains a scam warning of this kind. */
val RowKind.messageRes: Int
    get() = when (this) {
        // Written without an else branch, so this when compiles only while every RowKind value has
        // a branch here.
        RowKind.EXTORTION -> R.string.bipe_scam_warning_extortion
        RowKind.PIX_CODE -> R.string.bipe_scam_warning_pix_code
        RowKind.BOLETO -> R.string.bipe_scam_warning_boleto
        RowKind.REMOTE_APP -> R.string.bipe_scam_warning_remote_app
        RowKind.PIN_REQUEST -> R.string.bipe_scam_warning_pin_request
        RowKind.PIX_KEY -> R.string.bipe_scam_warning_pix_key
        RowKind.DELIVERY_FEE -> R.string.bipe_scam_warning_delivery_fee
        RowKind.LOOKALIKE_LINK -> R.string.bipe_scam_warning_lookalike_link
        RowKind.BANK_ALERT -> R.string.bipe_scam_warning_bank_alert
        RowKind.RECEIPT -> R.string.bipe_scam_warning_receipt
        RowKind.NEW_NUMBER -> R.string.bipe_scam_warning_new_number
        RowKind.URGENCY -> R.string.bipe_scam_warning_urgency
    }
