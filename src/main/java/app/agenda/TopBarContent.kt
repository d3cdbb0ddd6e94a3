package app.agenda

import android.content.Context
import app.api.model.CatalogItem
import app.theme.ThemeColors
import kotlinx.coroutines.CoroutineScope

/**
 * Top bar content: a 24f progress indicator while isLoading holds true, otherwise a button with a
 * remembered click handler. isLoading is read on every call, so the bar follows that holder.
 */
class TopBarContent(
    val palette: ThemeColors,
    val scope: CoroutineScope,
    val navigator: AgendaActions,
    val room: CatalogItem,
    val eventTimestamp: Long?,
    val unreadCount: Int,
    val showBadge: Boolean,
    val isCompact: Boolean,
    val context: Context,
    val callback: (String) -> Unit,
    val expanded: Boolean,
    val isLoading: k2.a1_2<Boolean>,
    val isRefreshing: k2.a1_2<Boolean>,
    val dataSource: u2.p_2,
    val isEditing: k2.a1_2<Boolean>,
    val isSelected: k2.a1_2<Boolean>,
    val isExpanded: k2.a1_2<Boolean>,
    val isDismissed: k2.a1_2<Boolean>,
    val isMuted: k2.a1_2<Boolean>,
    val isPinned: k2.a1_2<Boolean>,
    val isHidden: k2.a1_2<Boolean>,
    val isArchived: k2.a1_2<Boolean>,
    val isFavorite: k2.a1_2<Boolean>,
    val isOpen: k2.a1_2<Boolean>,
    val isPending: k2.a1_2<Boolean>,
) : (i1.i1_2, k2.r_2, Int) -> Unit {

    override fun invoke(barScope: i1.i1_2, composer: k2.r_2, changed: Int) {
        if (composer.R(changed and 1, (changed and 0x11) != 16)) {
            if (isLoading.value) {
                // Progress indicator while loading
                composer.a0(2004422050)
                h2.m7_2.b(
                    androidx.compose.foundation.layout.a_2.q(
                        androidx.compose.foundation.layout.c_2.n(w2.o_2.a, 24f),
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
                // Matches the a0 call that opens this branch. Every path through invoke makes as
                // many a0 calls as p(false) calls.
                composer.p(false)
            } else {
                composer.a0(2004546825)
                // The remembered click handler is rebuilt whenever one of its inputs changes
                val inputsChanged = composer.h(scope) or composer.h(navigator) or composer.h(room) or
                    composer.f(eventTimestamp) or composer.d(unreadCount) or composer.g(showBadge) or
                    composer.g(isCompact) or composer.h(context) or composer.f(callback)
                var onClick = composer.O()
                // The identity check against k2.m_2.a also builds a handler when the slot read by
                // O() holds that value, even if no input changed.
                if (inputsChanged || onClick === k2.m_2.a) {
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
