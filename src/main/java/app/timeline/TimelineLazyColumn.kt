/*
 * Fills a LazyColumn's LazyListScope with one item per entry of rows. Being a function of
 * LazyListScope, it can be passed as the column's content. Keys, content types and item bodies
 * come from IndexedCallback, ListItemFunction and ArchiveOptionRow, all built over the same rows
 * list.
 */
package app.timeline

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.actions.IndexedCallback
import app.actions.ListItemFunction
import app.appearance.ProfileRepository
import app.dalbera.ui.BipeColors
import app.chat.DispatchFunction

/** Content of the timeline LazyColumn: one item per row. */
class TimelineLazyColumn(
    private val rows: List<ForwardChat>,
    private val count: Int,
    private val selectionStart: MutableState<List<*>>,
    private val selectionEnd: MutableState<Boolean>,
    private val selectionAnchor: MutableState<*>,
    private val profileRepository: ProfileRepository,
    private val theme: BipeColors,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyScope: LazyListScope) {
        // The item count is rows.size; count only goes to ArchiveOptionRow. The key callback is
        // cast to (Int) -> Any, the index-to-key shape that items takes.
        lazyScope.items(
            count = rows.size,
            key = IndexedCallback(26, DispatchFunction(26), rows) as (Int) -> Any,
            contentType = ListItemFunction(18, rows),
            itemContent = ArchiveOptionRow(rows, count, selectionStart, selectionEnd, selectionAnchor, profileRepository, theme),
        )
    }
}
