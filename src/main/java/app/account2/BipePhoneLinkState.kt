/*
 * Turns a phone link state into text for display: not linked, linked (possibly until a date),
 * confirm soon by a date, or expired. Dates are formatted with DateUtils showing date and year.
 */
package app.account2

import android.content.Context
import android.text.format.DateUtils
import chat.bipe.app.R

sealed class BipePhoneLinkState {

    fun toDisplayString(context: Context): String {
        return when (this) {
            // The when has no else branch, so every subclass must be matched here.
            NoExpiry -> context.getString(R.string.bipe_privacy_number_not_linked)
            is FreshState -> by?.let {
                // A FreshState whose by is null skips this block and falls through the ?: to the
                // plain linked string, which has no date.
                val formatted = DateUtils.formatDateTime(
                    context,
                    it.toEpochMilli(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                )
                context.getString(R.string.bipe_phone_linked_until, formatted)
            } ?: context.getString(R.string.bipe_privacy_number_linked)

            is ConfirmSoon -> context.getString(
                R.string.bipe_phone_confirm_soon,
                DateUtils.formatDateTime(
                    context,
                    by.toEpochMilli(), DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR
                )
            )

            is Expired -> context.getString(R.string.bipe_phone_confirm_expired)
        }
    }
}
