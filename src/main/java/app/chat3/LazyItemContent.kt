/*
 * Renders one lazy-list item for a prompt section. On first composition for a section it launches
 * BackgroundTask with the slot store. It then picks content by section: fixed composables for the
 * banner, download, checkup and key-backup sections, and a first-run card for the three sections
 * whose names match PromptKind entries. Any other section is looked up in contentMap.
 */
package app.chat3

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.IntState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.dispatch.BackgroundTask
import app.feature.settings.HandleViewModel
import app.feature.settings.State
import app.feature.settings.showPromptDialog
import app.notifications.CheckupBanner
import app.dalbera.ui.PromptItem
import app.dalbera.ui.PromptKind
import app.prompt.PromptSlotStore
import app.settings2.ErrorAction
import app.settings2.SettingsHandler
import downloads.DownloadTask
import indicators.DownloadIndicator
import kotlinx.coroutines.CoroutineScope

class LazyItemContent(
    private val sectionKind: PromptItem,
    private val repository: PromptSlotStore,
    private val config: PinnedBannerData?,
    private val headerModel: DownloadTask,
    private val filterState: MutableState<Any?>,
    private val handleViewModel: HandleViewModel,
    private val onDismiss: () -> Unit,
    private val firstRunStore: FirstRunStore,
    private val onAction: () -> Unit,
    private val userState: androidx.compose.runtime.State<State>,
    private val appContext: Context,
    private val onSelect: (Any) -> Unit,
    private val scope: CoroutineScope,
    private val chatList: RoomListStore,
    private val roomId: String,
    private val onOpen: (String) -> Unit,
    private val contentMap: Map<PromptItem, @Composable () -> Unit>,
    private val modifier: IntState,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope) {
        // Keyed on sectionKind, so the task restarts only when the section changes, not on each
        // recomposition.
        LaunchedEffect(sectionKind) { BackgroundTask(repository, sectionKind) }

        when (sectionKind) {
            // Nothing is shown when no banner data was supplied.
            PromptItem.REMOTE -> config?.let { showRemoteBanner(it, appContext) }
            PromptItem.DOWNLOAD -> DownloadIndicator(headerModel)
            // Both objects are remembered so recomposition reuses them; the setter is rebuilt only
            // when filterState changes.
            PromptItem.GOOGLE -> CheckupBanner(remember(filterState) { StateSetter(filterState, 8) }, remember { ErrorAction(modifier, 1) })
            PromptItem.KEY_BACKUP -> showPromptDialog(handleViewModel, onDismiss)
            PromptItem.SMS,
            PromptItem.CAMERA,
            PromptItem.NETWORK -> {
                // Relies on matching enum names; first throws if PromptKind has no entry with this
                // section's name.
                val kind = PromptKind.entries.first { it.name == sectionKind.name }
                val handle = userState.value.currentHandle
                renderFirstCard(
                    kind,
                    handle,
                    remember(kind, firstRunStore, onAction, onSelect, scope, userState, appContext, onOpen, chatList, roomId) {
                        SettingsHandler(
                            kind,
                            firstRunStore,
                            onAction,
                            onSelect,
                            this.scope,
                            userState,
                            appContext,
                            onOpen,
                            chatList,
                            roomId,
                        )
                    },
                )
            }
            else -> contentMap[sectionKind]?.invoke()
        }
    }
}
