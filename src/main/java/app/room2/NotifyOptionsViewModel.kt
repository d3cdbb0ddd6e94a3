package app.room2

import app.matrix.AccountSession

import chat.bipe.app.R

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import uniffi.matrix_sdk_base.EncryptionState

class NotifyOptionsViewModel(val roomId: String, val scope: CoroutineScope, val session: AccountSession) {
    private val optionsState = MutableStateFlow(listOf<NotifyOption>())
    val optionsFlow: StateFlow<List<NotifyOption>> = optionsState

    internal val modeState = MutableStateFlow<NotifyMode?>(null)
    val modeFlow: StateFlow<NotifyMode?> = modeState

    internal val isMuted = MutableStateFlow(false)
    val isMutedFlow: StateFlow<Boolean> = isMuted

    internal val isMentionsOnly = MutableStateFlow(false)
    val isMentionsOnlyFlow: StateFlow<Boolean> = isMentionsOnly

    internal var isEncrypted: Boolean = false
    internal var currentMode: NotifyMode? = null
    internal var isInitial: Boolean = true
    // Read by BackgroundActionJob kind 15 (the room's mode as it loads).
    internal var isDm: Boolean = false
    internal var defaultMode: NotifyMode? = null

    companion object {
        /**
         * One instance is shared by every view model and also used by PowerLevelsLoader.
         */
        val resolver = NotifyModeResolver()
    }

    internal fun refreshOptions() {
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

    /** Reads the room's encryption and current mode, then lists the options (BackgroundActionJob kind 15). */
    fun load() {
        scope.launch(block = app.agenda.BackgroundActionJob(this, null))
    }

    /**
     * Switches to [mode] unless a change is running, the mode is unknown yet or already chosen;
     * the legacy mentions mode can't be chosen again once left.
     */
    fun select(mode: NotifyMode) {
        val current = modeState.value
        if (current == null || isMuted.value || mode == NotifyMode.MENTIONS_LEGACY || mode == current) return
        // The busy flag and the new mode are shown before the change runs.
        isMuted.value = true
        modeState.value = mode
        scope.launch { applyNotifyMode(current, mode) }
    }
}
