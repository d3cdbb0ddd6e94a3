/*
 * Writes a value received from an input callback into one MutableState, casting it to the type the
 * chosen kind expects. Most kinds store the value as given, some cap text length with truncate,
 * and kind 12 looks up a Business entry by id. A value of the wrong type, or null, throws at the
 * cast and is not stored.
 */
package app.agenda

import androidx.compose.runtime.MutableState
import app.api.model.BipeBookingCustomer
import app.api.model.BipeCatalogItem
import app.text.truncate

/** Stores the value handed to this callback in [state]; [kind] selects the expected type and any length limit. */
class StateUpdateLambda(
    private val state: MutableState<Any?>,
    private val kind: Int,
) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        val state = state
        // Any kind above 28, or below 0, is treated as a booking customer.
        when (kind) {
            0 -> state.value = p1 as String
            1 -> state.value = p1 as java.time.LocalTime
            2 -> state.value = p1 as java.time.LocalTime
            3 -> state.value = p1 as BipeCatalogItem
            4 -> state.value = p1 as String
            5 -> state.value = p1 as String
            // Kinds 6, 20 and 27 share this 120-character cap, while kinds 14 and 15 cap at 500
            // and 80.
            6 -> state.value = (p1 as String).truncate(120)
            7 -> state.value = p1 as String
            8 -> state.value = p1 as String
            9 -> state.value = p1 as String
            10 -> state.value = p1 as Boolean
            11 -> state.value = p1 as String
            // An id with no matching entry stores null, which clears the previous selection
            // instead of keeping it.
            12 -> state.value = Business.entries.firstOrNull { it.id == (p1 as String) }
            // Keeps only digits, commas and dots, so "a12,5b.0" becomes "12,5.0". The filtered
            // text is then cut to 16 characters.
            13 -> state.value = buildString {
                (p1 as String).forEach { c ->
                    if (c.isDigit() || c == ',' || c == '.') append(c)
                }
            }.truncate(16)
            14 -> state.value = (p1 as String).truncate(500)
            15 -> state.value = (p1 as String).truncate(80)
            16 -> state.value = p1 as Boolean
            17 -> state.value = p1 as String
            18 -> state.value = p1 as String
            19 -> state.value = p1 as String
            20 -> state.value = (p1 as String).truncate(120)
            21 -> state.value = p1 as String
            22 -> state.value = p1 as String
            23 -> state.value = p1 as String
            24 -> state.value = p1 as String
            25 -> state.value = p1 as String
            26 -> state.value = p1 as String
            27 -> state.value = (p1 as String).truncate(120)
            28 -> state.value = p1 as java.time.LocalTime
            else -> state.value = p1 as BipeBookingCustomer
        }
    }
}
