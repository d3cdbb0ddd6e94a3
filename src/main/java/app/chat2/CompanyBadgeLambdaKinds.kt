// chat2/CompanyBadgeLambda's kind 1, with its constructor, moved out unchanged; not compiled (reason 5:
// app.components.ItemRow, ItemModel and ItemStyle are held nowhere). Kind 0 is built in CompanyBadgeLambda.kt.
package app.chat2

import androidx.compose.runtime.updateChangedFlags
import app.components.ItemModel
import app.components.ItemRow
import app.components.ItemStyle

class CompanyBadgeLambda {
    constructor(
        item: ItemModel,
        label: String,
        key: Long,
        style: ItemStyle,
        onClick: () -> Unit,
        changed: Int,
        defaults: Int,
    ) {
        kind = 1
        first = item
        second = label
        this.key = key
        third = style
        fourth = onClick
        number = defaults
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            else -> {
                val item = first as ItemModel
                val label = second as String
                val style = third as ItemStyle
                val onClick = fourth as () -> Unit
                // Restarts ItemRow with the captured arguments during recomposition.
                ItemRow(item, label, key, style, onClick, composer, updateChangedFlags(1), number)
            }
        }
    }
}
