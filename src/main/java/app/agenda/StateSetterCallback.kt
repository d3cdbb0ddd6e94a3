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
            1 -> state.value = ff.p_2.P0(3, value as String)
            2 -> state.value = value as BipeBookingCustomer?
            3 -> state.value = ff.p_2.P0(40, value as String)
            4 -> state.value = value as String
            5 -> state.value = value as LocalDate?
            6 -> state.value = value as String?
            7 -> state.value = ff.p_2.P0(4000, value as String)
            // Распознанный ввод приводится к формату BadgeVerifier; иначе остаётся как есть.
            8 -> {
                val raw = value as String
                var result = raw
                // If ke.y_2.C or BadgeVerifier.formatCnpj returns null, the raw text is stored
                // unchanged.
                val digits = ke.y_2.C(raw)
                if (digits != null) {
                    val formatted = BadgeVerifier.formatCnpj(digits)
                    if (formatted != null) {
                        result = formatted
                    }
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
            16 -> state.value = ke.n_2.B0(state.value as List<Any?>, value as ListFilter)
            17 -> state.value = value as ChatRequestSummary

            18 -> state.value = value as String

            19 -> {
                val selection = value as b2.m_2
                // Stores b when the flag c is true, otherwise a.
                state.value = if (selection.c) selection.b else selection.a
            }

            20 -> state.value = value as List<*>?

            // Событие пересылается в колбэк, который хранится в state.
            21 -> (state.value as (Any?) -> Any?).invoke(value as c3.b_2?)

            22 -> state.value = value as String

            23 -> state.value = value as String

            24 -> state.value = value as String

            25 -> state.value = value as String

            26 -> state.value = value as String

            27 -> state.value = value as String

            28 -> state.value = value as String

            else -> state.value = value as t3.v_2?
        }
    }
}
