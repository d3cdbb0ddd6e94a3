/*
 * Lays its content out in a column that fills the width, painted with the theme's sunken-surface
 * colour behind 12 dp rounded corners and set 16 dp in from the edges.
 */
package app.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.LocalAppColors

/** A full-width sunken panel that sets its content apart from the screen around it. */
@Composable
fun InfoCard(content: @Composable ColumnScope.() -> Unit) {
    // The background comes before the padding in the modifier chain, so the colour also fills the
    // 16 dp inset. Swapping the two would leave the padding uncoloured around a smaller panel.
    Column(
        Modifier.fillMaxWidth().background(LocalAppColors.current.surfaceSunken, RoundedCornerShape(12.dp)).padding(16.dp),
        content = content,
    )
}
