/*
 * Renders one entry of a lazy list of InviteInfo by driving the Composer directly. Each call
 * records which inputs changed, skips the body when none did, and otherwise opens a replace group.
 * Inside it, the code emits a clickable, padded row holding the avatar and a column, and that
 * column holds a title row with the name and optional indicator above a subtitle produced by
 * iconContent. Every layout node is created or reused, then given its measure policy, composition
 * locals, key hash and modifier. Start and end calls for nodes and groups are nested and must stay
 * paired in this order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)

package app.chat3

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.lazy.LazyItemScope
import app.appearance.avatar
import app.appearance.ProfileRepository
import app.dispatch.AppColors
import app.dispatch.FlaggedRooms
import app.widgets.Indicator
import app.actions.textPrimary
import app.recovery.compose
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.dp
import app.dispatch.ComposableBlock

// Lazy list item: a clickable row with the avatar, the name with an optional indicator, and a subtitle line.
class RoomListItemContent(val items: ArrayList<InviteInfo>, val onClick: Function1<InviteInfo, Unit>, val selectedRoom: ProfileRepository, val enabled: Boolean, val iconContent: ComposableBlock, val colors: AppColors) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Change flags for the scope and index parameters
        var dirty: Int
        // When the caller gives no flags for scope, composer.changed decides: 4 marks it different
        // and 2 marks it the same.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // Index works the same way, but in its own bit slot, where 32 marks it different and 16
        // the same.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // The body runs unless the masked flags equal 146, the pattern for both arguments being
        // known unchanged. Bit 0 is passed as the force flag.
        if (composer.shouldExecute((dirty and 0x93) != 146, dirty and 1)) {
            val item = items[index]
            composer.startReplaceGroup(-612343919)
            val modifier = Modifier
            val fullWidth = modifier.fillMaxWidth(1.0f)
            val clickHandler = onClick
            // If either the handler or the item changed, the callback is rebuilt so it never
            // invokes a stale handler or item.
            val invalid = composer.changed(clickHandler) or composer.changed(item)
            // Remembered click callback, recreated when the handler or the item changes
            var onRowClick: Any? = composer.rememberedValue()
            if (invalid || onRowClick === Composer.Empty) {
                onRowClick = { clickHandler(item) }
                composer.updateRememberedValue(onRowClick)
            }
            // The remembered slot is typed Any?, so the callback is cast back before clickable
            // gets it. Only this outer row carries the click and the padding.
            val rowModifier = fullWidth.clickable(onClick = onRowClick as Function0<Unit>).padding(16.dp, 10.dp)
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = composer.compose { rowMeasurePolicy(Arrangement.spacedBy(12.dp), centerVertically) }
            val rowKeyHash = composer.compositeKeyHashCode.hashCode()
            val rowLocals = composer.currentCompositionLocalMap
            val rowNodeModifier = composer.materialize(rowModifier)
            val factory = ComposeUiNode.Constructor
            // On first composition a node is created from the factory; later passes reuse the
            // existing node at this position.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            Updater<ComposeUiNode>(composer).set(rowPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(rowLocals, setLocals)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is applied only on insert or when it differs from the remembered one,
            // which avoids a node update on each recomposition.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                composer.updateRememberedValue(rowKeyHash)
                composer.apply(rowKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            Updater<ComposeUiNode>(composer).set(rowNodeModifier, setModifier)
            val itemName = item.name
            val itemId = item.roomId
            val avatar = item.avatarUrl
            // The avatar draws its contour only while the list is not enabled.
            val showTrust = !enabled
            composer.compose { avatar(itemName, avatar, selectedRoom, userId = itemId, showContour = showTrust) }
            val columnPolicy = composer.compose { columnMeasurePolicy(Arrangement.Top, Alignment.Start) }
            val columnKeyHash = composer.compositeKeyHashCode.hashCode()
            val columnLocals = composer.currentCompositionLocalMap
            // The column and the title row get the bare Modifier, so they add no click handling,
            // padding or size of their own.
            val columnNodeModifier = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(columnPolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(columnLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                composer.updateRememberedValue(columnKeyHash)
                composer.apply(columnKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(columnNodeModifier, setModifier)
            val titlePolicy = composer.compose { rowMeasurePolicy(Arrangement.spacedBy(6.dp), centerVertically) }
            val titleKeyHash = composer.compositeKeyHashCode.hashCode()
            val titleLocals = composer.currentCompositionLocalMap
            val titleNodeModifier = composer.materialize(modifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            Updater<ComposeUiNode>(composer).set(titlePolicy, setMeasurePolicy)
            Updater<ComposeUiNode>(composer).set(titleLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                composer.updateRememberedValue(titleKeyHash)
                composer.apply(titleKeyHash, setKeyHash)
            }
            Updater<ComposeUiNode>(composer).set(titleNodeModifier, setModifier)
            val title = item.name
            val style = composer.compose { MaterialTheme.typography.titleMedium }
            val textColor = colors.textPrimary
            if (!(1.0f > 0.0)) {
                throw IllegalArgumentException("invalid weight; must be greater than zero")
            }
            // Weight 1 without fill lets the title take the title row's free width, leaving room
            // for the indicator after it, and maxLines keeps it to one line.
            composer.compose { Text(title, LayoutWeightElement(1.0f, false), textColor, maxLines = 1, style = style) }
            // The indicator needs both the item's flag and its room id in FlaggedRooms.roomIds.
            // The two branches use distinct group keys so their slots are not mixed up.
            if (item.showIndicator && FlaggedRooms.roomIds.contains(itemId)) {
                composer.startReplaceGroup(-458514093)
                composer.compose { Indicator.show() }
            } else {
                composer.startReplaceGroup(-1353204546)
            }
            // This one call closes whichever replace group the branch above opened.
            composer.endReplaceGroup()
            // This closes the title row; the subtitle below is then added as the column's next
            // child.
            composer.endNode()
            // Whatever iconContent returns is cast to RowSubtitle, so any other return type throws
            // ClassCastException here.
            val subtitle = iconContent.invoke(item, composer, 0) as RowSubtitle
            composer.compose { RowSubtitleViews.show(subtitle, itemId) }
            // This closes the column, and the next call closes the outer row.
            composer.endNode()
            composer.endNode()
            // This closes the replace group opened right after the item was read.
            composer.endReplaceGroup()
        } else {
            // When skipped, the previously emitted row and its children stay as they are.
            composer.skipToGroupEnd()
        }
    }
}
