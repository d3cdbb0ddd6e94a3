package app.agenda

import app.api.model.BipeBookingCustomer
import app.dalbera.marks.BadgeVerifier
import app.chat3.ChatRequestSummary
import app.people.ListFilter
import java.time.LocalDate

// Set-колбэк (T) -> Unit поверх MutableState: kind выбирает, как значение пишется в state.
class StateSetterCallback(
    @JvmField val state: androidx.compose.runtime.MutableState<Any?>,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        // Each kind casts the value to its own type, so callers must pass a matching kind. A
        // mismatched type throws ClassCastException, and null fails the non-null String casts.
        when (kind) {
            0 -> state.value = value as String
            1 -> state.value = (value as String).take(3)
            2 -> state.value = value as BipeBookingCustomer?
            3 -> state.value = (value as String).take(40)
            4 -> state.value = value as String
            5 -> state.value = value as LocalDate?
            6 -> state.value = value as String?
            7 -> state.value = (value as String).take(4000)
            // Распознанный ввод приводится к формату BadgeVerifier; иначе остаётся как есть.
            8 -> {
                val raw = value as String
                var result = raw
                // Without digits the raw text is stored unchanged; up to 14 digits are kept, and
                // BadgeVerifier.formatCnpj masks them once all 14 are there.
                val digits = raw.filter(Char::isDigit).take(14).ifEmpty { null }
                if (digits != null) {
                    result = BadgeVerifier.formatCnpj(digits)
                }
                state.value = result
            }

            9 -> state.value = value as String

            10 -> state.value = value as String

            11 -> state.value = value as String

            12 -> state.value = value as String

            13 -> state.value = value as String

            14 -> state.value = value as ChatFilter
            15 -> state.value = value as Boolean
            // The current state is read before it is overwritten, so for this kind state must
            // already hold a List.
            16 -> state.value = (state.value as List<Any?>) - (value as ListFilter)
            17 -> state.value = value as ChatRequestSummary

            18 -> state.value = value as String

            // 19 was foundation's own text-selection setter (an internal class of the library, merged here
            // by R8); the library runs its own copy, and no caller of the app passes 19.

            20 -> state.value = value as List<*>?

            // Событие пересылается в колбэк, который хранится в state.
            21 -> (state.value as (Any?) -> Any?).invoke(value as androidx.compose.ui.geometry.Offset?)

            22 -> state.value = value as String

            23 -> state.value = value as String

            24 -> state.value = value as String

            25 -> state.value = value as String

            26 -> state.value = value as String

            27 -> state.value = value as String

            28 -> state.value = value as String

            else -> state.value = value as androidx.compose.ui.layout.LayoutCoordinates?
        }
    }
}
