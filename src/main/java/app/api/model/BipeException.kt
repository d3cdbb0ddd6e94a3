/*
 * Models every failure of a Bipe server call as one sealed exception with three kinds:
 * ServerFailure, UnparsedFailure and NetworkException. NetworkException has no response and so
 * never counts as unauthorized, while the other two are unauthorized only when statusCode is 401.
 * toUserMessage turns a failure into a localized string: network failures get the network text,
 * unparsed ones the generic text, and server failures are switched on their code, with reason or
 * triesLeft refining a few messages. The two aliases let callers name the same type by their own
 * terms.
 */
package app.api.model

import android.content.Context
import app.account2.AccountKeyKind
import app.dalbera.model.DeliveryError
import app.dalbera.model.HandleProblemKind
import chat.bipe.app.R

/** Erro de domínio do Bipe (chat.bipe.app). */
sealed class BipeException(cause: Throwable?) : Exception(cause) {
    /** The HTTP status of the response, or null when no response arrived. */
    abstract val statusCode: Int?


    /** A falha foi um 401. */
    val isUnauthorized: Boolean
        get() = when (this) {
            is ServerFailure -> statusCode == 401
            is UnparsedFailure -> statusCode == 401
            is NetworkException -> false
        }

    /**
     * Converte o erro num texto para mostrar ao usuário.
     */
    fun toUserMessage(context: Context): String = when (this) {
        is ServerFailure -> when (code) {
            // Most codes map one to one onto a string resource; the notes below only mark where a
            // code shares a message, reads extra fields or formats a fixed argument.
            ServerFailureCode.INVALID_INVITE ->
                context.getString(R.string.bipe_error_invite_invalid)
            ServerFailureCode.INVITE_QUOTA ->
                context.getString(R.string.bipe_error_invite_quota)
            ServerFailureCode.EMAIL_TAKEN ->
                context.getString(R.string.bipe_error_email_taken)
            // reason is looked up as a HandleProblemKind id and that kind builds the message; a
            // null reason, or a lookup that yields null, falls back to INVALID_CHARACTERS, so a
            // validation failure always gets a handle-specific text.
            ServerFailureCode.VALIDATION ->
                (reason?.let { HandleProblemKind.findById(it) } ?: HandleProblemKind.INVALID_CHARACTERS)
                    .toMessage(context)
            // Uses the same HandleProblemKind wording as a validation failure whose reason
            // resolves to TAKEN, so both paths read alike.
            ServerFailureCode.HANDLE_TAKEN ->
                HandleProblemKind.TAKEN.toMessage(context)
            ServerFailureCode.HANDLE_COOLDOWN ->
                context.getString(R.string.bipe_error_handle_cooldown)
            ServerFailureCode.ATTESTATION_INVALID ->
                context.getString(R.string.bipe_error_attestation_invalid)
            ServerFailureCode.UNAUTHORIZED ->
                context.getString(R.string.bipe_error_unauthorized)
            ServerFailureCode.RATE_LIMITED ->
                context.getString(R.string.bipe_error_rate_limited)
            // Same lookup as VALIDATION but against AccountKeyKind, defaulting to SEQUENCE; a null
            // reason, or one the lookup does not resolve, yields the SEQUENCE message.
            ServerFailureCode.SEQUENCE_INVALID ->
                (reason?.let { AccountKeyKind.findById(it) } ?: AccountKeyKind.SEQUENCE)
                    .toMessage(context)
            // triesLeft fills the format argument as text; when the server sent none it shows 0,
            // so a wrong PIN with triesLeft = 3 reads with "3" and with null reads with "0".
            ServerFailureCode.PIN_WRONG ->
                context.getString(R.string.bipe_pin_wrong, (triesLeft ?: 0).toString())
            // The format argument here is the constant text "5", not a field of the failure, so it
            // does not change with what the server reports.
            ServerFailureCode.PIN_BLOCKED ->
                context.getString(R.string.bipe_pin_blocked_body, "5")
            ServerFailureCode.DELETION_PIN_NOT_SET ->
                context.getString(R.string.bipe_deletion_pin_not_set)
            ServerFailureCode.RECOVERY_INVALID ->
                context.getString(R.string.bipe_error_recovery_invalid)
            ServerFailureCode.EMAIL_UNAVAILABLE ->
                context.getString(R.string.bipe_error_email_unavailable)
            // O motivo vem em `reason`.
            ServerFailureCode.INVALID ->
                reason?.let { DeliveryError.findById(it) }?.toMessage(context, null)
                    ?: context.getString(R.string.bipe_error_generic)
            ServerFailureCode.TERMS_REQUIRED ->
                context.getString(R.string.bipe_signup_terms_required)
            ServerFailureCode.LINKED_ACCOUNT_TAKEN ->
                context.getString(R.string.bipe_linked_account_taken)
            // Both linked-account codes share one message, so the user cannot tell an invalid
            // token from an unlinked app by the text.
            ServerFailureCode.LINKED_TOKEN_INVALID,
            ServerFailureCode.LINKED_APP_NOT_LINKED ->
                context.getString(R.string.bipe_linked_account_error)
            ServerFailureCode.ACCOUNT_HAS_PAYMENTS ->
                context.getString(R.string.bipe_deletion_error)
            ServerFailureCode.PIN_RESET_PENDING ->
                context.getString(R.string.bipe_pin_reset_pending)
            // An outdated client gets only the generic text; this branch shows no update prompt.
            ServerFailureCode.CLIENT_OUTDATED ->
                context.getString(R.string.bipe_error_generic)
            // Agendamento.
            ServerFailureCode.SLOT_TAKEN ->
                context.getString(R.string.bipe_agenda_error_slot_taken)
            ServerFailureCode.HOLD_EXPIRED ->
                context.getString(R.string.bipe_agenda_error_hold_expired)
            ServerFailureCode.TOO_MANY_OPEN ->
                context.getString(R.string.bipe_agenda_error_too_many_open)
            ServerFailureCode.OUTSIDE_NOTICE ->
                context.getString(R.string.bipe_agenda_error_outside_notice)
            ServerFailureCode.OUTSIDE_HORIZON ->
                context.getString(R.string.bipe_agenda_error_outside_horizon)
            ServerFailureCode.NOT_PUBLISHED ->
                context.getString(R.string.bipe_agenda_error_not_published)
            ServerFailureCode.CANCEL_WINDOW ->
                context.getString(R.string.bipe_agenda_error_cancel_window)
            // Fila física.
            ServerFailureCode.QUEUE_CLOSED ->
                context.getString(R.string.bipe_queue_closed)
            ServerFailureCode.QUEUE_ALREADY_JOINED ->
                context.getString(R.string.bipe_queue_error_already_joined)
            ServerFailureCode.QUEUE_INACTIVE ->
                context.getString(R.string.bipe_queue_error_inactive)
            // Pedido do catálogo.
            ServerFailureCode.ORDER_QUOTE_EXPIRED ->
                context.getString(R.string.bipe_quote_error_expired)
            ServerFailureCode.ORDER_QUOTE_VERSION ->
                context.getString(R.string.bipe_quote_error_version)
            ServerFailureCode.ORDER_QUOTE_ERROR ->
                context.getString(R.string.bipe_quote_error)
            // ORDER_RATE_LIMITED shows the already-open-order text rather than the rate-limit text
            // used for RATE_LIMITED.
            ServerFailureCode.ORDER_RATE_LIMITED ->
                context.getString(R.string.bipe_order_error_already_open)
            ServerFailureCode.ORDER_ERROR ->
                context.getString(R.string.bipe_order_error)
            ServerFailureCode.ORDER_ITEM_UNAVAILABLE ->
                context.getString(R.string.bipe_order_error_item)
            ServerFailureCode.ORDER_PRICE_MISMATCH ->
                context.getString(R.string.bipe_order_error_price)
            ServerFailureCode.ORDER_STORE_CLOSED ->
                context.getString(R.string.bipe_order_error_closed)
            // Missing and invalid PIX keys both show the same PIX order message.
            ServerFailureCode.ORDER_NO_PIX_KEY,
            ServerFailureCode.ORDER_PIX_INVALID ->
                context.getString(R.string.bipe_order_error_pix)
            // Reivindicação.
            ServerFailureCode.CLAIM_CNPJ_INVALID ->
                context.getString(R.string.bipe_claim_cnpj_invalid)
            ServerFailureCode.CLAIM_REJECTED ->
                context.getString(R.string.bipe_claim_rejected)
            ServerFailureCode.CNPJ_TAKEN ->
                context.getString(R.string.bipe_claim_cnpj_taken)
            ServerFailureCode.SIGNATURE_INVALID ->
                context.getString(R.string.bipe_claim_signature_invalid)
            // Marcas do brand-kit.
            ServerFailureCode.BRAND_MARKS_NOT_VERIFIED ->
                context.getString(R.string.bipe_brand_marks_not_verified)
            ServerFailureCode.BRAND_MARKS_LIMIT ->
                context.getString(R.string.bipe_brand_marks_limit)
            // Agenda do usuário na Voz.
            ServerFailureCode.AGENDA_LIMIT ->
                context.getString(R.string.bipe_voice_keep_limit, "200")
            // Auto-adesão ao grupo na Voz.
            ServerFailureCode.GROUP_ACCESS ->
                context.getString(R.string.bipe_group_link_error_access)
            // Like AGENDA_LIMIT above, the limit shown is a constant argument, "256", not a value
            // carried by the failure.
            ServerFailureCode.GROUP_FULL ->
                context.getString(R.string.bipe_group_link_full, "256")
            // Equipe.
            ServerFailureCode.TEAM_OWNER_ONLY ->
                context.getString(R.string.bipe_team_owner_only)
            // Quota and other team failures share one message; only TEAM_OWNER_ONLY and
            // ADD_TOKEN_EXPIRED get their own text.
            ServerFailureCode.TEAM_QUOTA,
            ServerFailureCode.TEAM_ERROR ->
                context.getString(R.string.bipe_team_error)
            ServerFailureCode.ADD_TOKEN_EXPIRED ->
                context.getString(R.string.bipe_team_add_expired)
            // Atribuição de chat.
            ServerFailureCode.ASSIGN_FORBIDDEN,
            ServerFailureCode.ASSIGN_BAD_RECIPIENT ->
                context.getString(R.string.bipe_chat_assign_error)
            // Interno.
            ServerFailureCode.INTERNAL_NOT_EMPLOYEE,
            ServerFailureCode.INTERNAL_ERROR ->
                context.getString(R.string.bipe_interno_error)
            // These codes are listed only to make the generic choice explicit; the else below
            // gives the same text, so any code added to ServerFailureCode without a branch also
            // falls to the generic message rather than failing to compile.
            ServerFailureCode.SERVER_ERROR,
            ServerFailureCode.PREROLL_REQUIRED,
            ServerFailureCode.PACK_INVALID,
            ServerFailureCode.APP_CHECK_INVALID,
            ServerFailureCode.FEE_TOO_LOW,
            ServerFailureCode.PAYMENT_PENDING ->
                context.getString(R.string.bipe_error_generic)
            // Demais códigos: erro genérico.
            else ->
                context.getString(R.string.bipe_error_generic)
        }
        is NetworkException ->
            context.getString(R.string.bipe_error_network)
        is UnparsedFailure ->
            context.getString(R.string.bipe_error_generic)
    }
}

/** Any failure of an account server call (RecoveryScreens). */
typealias ApiFailure = BipeException

/** A failure of an account server call, shown to the user by its message (SaveProfileJob). */
typealias AppException = BipeException
