package app.room2

import app.matrix.AccountSession

import chat.bipe.app.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class NotifyOptionsViewModel(val roomId: String, val scope: CoroutineScope, val session: AccountSession) {
    private val optionsState = MutableStateFlow(listOf<NotifyOption>())
    val optionsFlow: StateFlow<List<NotifyOption>> = optionsState

    private val modeState = MutableStateFlow<NotifyMode?>(null)
    val modeFlow: StateFlow<NotifyMode?> = modeState

    private val isMuted = MutableStateFlow(false)
    val isMutedFlow: StateFlow<Boolean> = isMuted

    private val isMentionsOnly = MutableStateFlow(false)
    val isMentionsOnlyFlow: StateFlow<Boolean> = isMentionsOnly

    private var isEncrypted: Boolean = false
    private var currentMode: NotifyMode? = null
    private var isInitial: Boolean = true

    companion object {
        /**
         * One instance is shared by every view model and also used by PowerLevelsLoader.
         */
        val resolver = NotifyModeResolver()
    }

    private fun refreshOptions() {
        val mode = modeState.value
        val modes = when {
            // Encrypted rooms offer only ALL and MUTE. MENTIONS_LEGACY is added only while it is
            // the selected mode, so the current choice stays listed.
            isEncrypted -> listOfNotNull(NotifyMode.ALL, NotifyMode.MUTE, if (mode == NotifyMode.MENTIONS_LEGACY) NotifyMode.MENTIONS_LEGACY else null)
            // On the first load QUIET is hidden unless it is already the current mode.
            isInitial && currentMode != NotifyMode.QUIET -> listOf(NotifyMode.ALL, NotifyMode.MUTE)
            else -> listOf(NotifyMode.QUIET, NotifyMode.ALL, NotifyMode.MUTE)
        }
        // QUIET is the only option with a footer.
        val options = modes.map { NotifyOption(it, if (it == NotifyMode.QUIET) R.string.bipe_app_notify_quiet_footer else null, it == currentMode) }
        optionsState.value = options
    }
}
