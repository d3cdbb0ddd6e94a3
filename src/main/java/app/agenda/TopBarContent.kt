/*
 * Fills a top bar row with one of two calls, chosen by isLoading.value. While loading, the call
 * receives a modifier chain and palette.surfaceBase. Otherwise, the call receives a remembered
 * TopBarClickAction, expanded and AgendaComposables.topBarButtonContent. The handler captures the
 * scope, navigator, room data, callback, dataSource and every shared MutableState holder.
 */
package app.agenda

import android.content.Context
import app.api.model.CatalogItem
import app.theme.ThemeColors
import kotlinx.coroutines.CoroutineScope

class TopBarContent(
    val palette: ThemeColors,
    val scope: CoroutineScope,
    val navigator: ProfileNameCache,
    val room: CatalogItem,
    val eventTimestamp: Long?,
    val unreadCount: Int,
    val showBadge: Boolean,
    val isCompact: Boolean,
    val context: Context,
    val callback: (String) -> Unit,
    val expanded: Boolean,
    val isLoading: androidx.compose.runtime.MutableState<Boolean>,
    val isRefreshing: androidx.compose.runtime.MutableState<Boolean>,
    val dataSource: androidx.compose.runtime.snapshots.SnapshotStateList,
    val isEditing: androidx.compose.runtime.MutableState<Boolean>,
    val isSelected: androidx.compose.runtime.MutableState<Boolean>,
    val isExpanded: androidx.compose.runtime.MutableState<Boolean>,
    val isDismissed: androidx.compose.runtime.MutableState<Boolean>,
    val isMuted: androidx.compose.runtime.MutableState<Boolean>,
    val isPinned: androidx.compose.runtime.MutableState<Boolean>,
    val isHidden: androidx.compose.runtime.MutableState<Boolean>,
    val isArchived: androidx.compose.runtime.MutableState<Boolean>,
    val isFavorite: androidx.compose.runtime.MutableState<Boolean>,
    val isOpen: androidx.compose.runtime.MutableState<Boolean>,
    val isPending: androidx.compose.runtime.MutableState<Boolean>,
) : (androidx.compose.foundation.layout.RowScope, androidx.compose.runtime.Composer, Int) -> Unit {

    /**
     * Because isLoading.value is read inside this function, flipping it switches between the two
     * branches when the row is composed again.
     */
    override fun invoke(barScope: androidx.compose.foundation.layout.RowScope, composer: androidx.compose.runtime.Composer, changed: Int) {
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            if (isLoading.value) {
                // Progress indicator while loading
                composer.a0(2004422050)
                // Apart from composer, palette.surfaceBase is the only value from this object in
                // this call; every other argument is a constant.
                h2.m7_2.b(
                    androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.c_2.n(androidx.compose.ui.Modifier, 24f),
                        0f,
                        0f,
                        4f,
                        0f,
                        11,
                    ),
                    palette.surfaceBase,
                    0f,
                    0L,
                    0,
                    composer,
                    6,
                    28,
                )
                composer.p(false)
            } else {
                composer.a0(2004546825)
                // The remembered click handler is rebuilt whenever one of its inputs changes
                val inputsChanged = composer.h(scope) or composer.h(navigator) or composer.h(room) or
                    composer.f(eventTimestamp) or composer.d(unreadCount) or composer.g(showBadge) or
                    composer.g(isCompact) or composer.h(context) or composer.f(callback)
                var onClick = composer.O()
                // The identity check against androidx.compose.runtime.Composer.Empty also builds a handler when the slot read by
                // O() holds that value, even if no input changed.
                if (inputsChanged || onClick === androidx.compose.runtime.Composer.Empty) {
                    // Only the nine values in the comparison above can trigger a rebuild. The
                    // MutableState fields and dataSource are passed in but not compared, so
                    // handing in a different state object on its own keeps the earlier handler.
                    onClick = TopBarClickAction(
                        scope,
                        isLoading,
                        isRefreshing,
                        navigator,
                        context,
                        callback,
                        room,
                        eventTimestamp,
                        unreadCount,
                        showBadge,
                        isCompact,
                        dataSource,
                        isEditing,
                        isSelected,
                        isExpanded,
                        isDismissed,
                        isMuted,
                        isPinned,
                        isHidden,
                        isArchived,
                        isFavorite,
                        isOpen,
                        isPending,
                    )
                    composer.k0(onClick)
                }
                // expanded is passed directly on every call rather than captured by the handler,
                // which is why the comparison above does not need it.
                h2.r7_2.i(
                    onClick as () -> Unit,
                    null,
                    expanded,
                    null,
                    null,
                    null,
                    AgendaComposables.topBarButtonContent,
                    composer,
                    805306368,
                    506,
                )
                composer.p(false)
            }
        } else {
            composer.U()
        }
    }
}
