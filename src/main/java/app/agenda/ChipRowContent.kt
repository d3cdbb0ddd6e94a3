/*
 * Draws the chips of a single-choice picker inside a FlowRow, backed by the shared selected state.
 * Kind 0 offers two fixed string values with their labels, and any other kind offers one chip per
 * Category entry. A single disabled state switches every chip off at once.
 */
package app.agenda

import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dispatch4.LambdaDispatcher
import app.compose.DayLabelContent
import app.notifications.TextLabelLambda
import chat.bipe.app.R

/** Selectable chips: the catalog kind when [kind] is 0, otherwise the categories. */
class ChipRowContent(
    private val selected: MutableState<Any?>,
    private val disabled: MutableState<Boolean>,
    private val kind: Int,
) : @Composable FlowRowScope.() -> Unit {

    @Composable
    override fun invoke(p1: FlowRowScope) {
        val selected = selected
        val disabled = disabled
        when (kind) {
                0 -> for ((value, label) in listOf(
                "service" to R.string.bipe_catalog_kind_service,
                "product" to R.string.bipe_catalog_kind_product,
            )) {
                // A chip shows as selected only when the stored value equals its string exactly,
                // so a null or a Category value leaves both chips off.
                val on = selected.value == value
                h2.i1_2.c(
                    selected = on,
                    onClick = remember(value) { StateSetter(value, selected, 1) },
                    label = TextLabelLambda(kind = 5, value = label),
                    enabled = !disabled.value,
                )
            }
            else -> for (category in Category.entries) {
                val on = selected.value == category
                // The click handler is remembered per category ordinal, so each chip keeps one
                // handler instance across recompositions.
                h2.i1_2.c(
                    selected = on,
                    onClick = remember(category.ordinal) { LambdaDispatcher(25, category, selected) },
                    label = DayLabelContent(26, category), enabled = !disabled.value,
                )
            }
        }
    }
}
