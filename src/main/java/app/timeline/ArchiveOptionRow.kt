/*
 * Builds the item lambda for a lazy list, where each call renders the row for items[index] with an
 * avatar, a one-line name and a trailing check or blank slot. Selection comes from whether
 * selectedIds holds the item's roomId. Taps are ignored while disabledFlag is true; otherwise they
 * run ToggleItemAction with the shared selection states.
 */
package app.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.appearance.ProfileRepository
import app.appearance.avatar
import app.ui.AppColors
import chat.bipe.app.R

/**
 * One row of a chat selection list: avatar, name,
 * and a trailing check glyph on the selected row.
 */
fun ArchiveOptionRow(
    items: List<ForwardChat>,
    rowIndex: Int,
    selectedIds: MutableState<List<*>>,
    disabledFlag: MutableState<Boolean>,
    selectionFlow: MutableState<*>,
    profileRepository: ProfileRepository,
    colors: AppColors,
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    val isSelected = selectedIds.value.contains(item.roomId)
    // While disabled the rows stop responding, so a second tap
    // can't start the action twice.
    val enabled = !disabledFlag.value
    val rowModifier = Modifier
        .fillMaxWidth()
        .clickable(enabled = enabled) {
            // A new action is built and invoked on each tap, and it receives the outer rowIndex
            // rather than the lambda's index parameter.
            ToggleItemAction(item, rowIndex, selectedIds, selectionFlow).invoke()
        }
        .semantics { selected = isSelected }
        .padding(horizontal = 16.dp, vertical = 8.dp)
    Row(
        modifier = rowModifier,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is drawn at size 40 and reads through profileRepository as its store.
        avatar(
            name = item.name,
            imageUrl = item.avatarUrl,
            store = profileRepository,
            size = 40f,
        )
        // Weight 1 gives the name all width left after the 40-size avatar and the 20dp trailing
        // slot, cutting it to one ellipsized line.
        Text(
            text = item.name,
            color = colors.inkPrimary,
            modifier = Modifier.weight(1f),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // isSelected reads selectedIds.value during composition, so a change to that state
        // recomposes the row and swaps icon and spacer.
        if (isSelected) {
            // The row's semantics already report selection, so the glyph carries no content
            // description.
            Icon(
                painter = painterResource(R.drawable.phosphor_check),
                contentDescription = null,
                tint = colors.accentInk,
                modifier = Modifier.size(20.dp),
            )
        } else {
            // Width-matched spacer keeps name truncation
            // identical on selected and unselected rows.
            Spacer(Modifier.size(20.dp))
        }
    }
}
