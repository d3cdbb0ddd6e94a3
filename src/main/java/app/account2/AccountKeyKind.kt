package app.account2

import android.content.Context
import chat.bipe.app.R

/** Why the server refused a PIN as too weak; [id] is the `reason` of its error body. */
enum class AccountKeyKind(val id: String, private val message: Int) {
    SEQUENCE("sequence", R.string.bipe_pin_weak_sequence),
    REPEATED_DIGIT("repeated_digit", R.string.bipe_pin_weak_repeated),
    DATE("date", R.string.bipe_pin_weak_date),
    NOT_DIGITS("not_digits", R.string.bipe_pin_weak_not_digits),
    WRONG_LENGTH("wrong_length", R.string.bipe_pin_weak_length);

    fun toMessage(context: Context): String = context.getString(message)

    companion object {
        fun findById(id: String): AccountKeyKind? = entries.firstOrNull { it.id == id }
    }
}

typealias PinViolation = AccountKeyKind
typealias PinStrength = AccountKeyKind
