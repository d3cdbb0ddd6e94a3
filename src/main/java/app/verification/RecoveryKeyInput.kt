package app.verification

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the recovery key being entered and the phase of its import.
 */
class RecoveryKeyInput(
    private val status: EncryptionStatusModel,
    private val scope: CoroutineScope,
) {
    /**
     * Starts empty in EDITING, so the field is not submittable until something is typed.
     */
    private val keyState = MutableStateFlow("")
    val key = keyState.asStateFlow()

    private val phaseState = MutableStateFlow(SendGreetingAction.EDITING)
    val phase = phaseState.asStateFlow()

    fun editKey(value: String) {
        keyState.value = value
    }

    /** Imports the backed-up keys with the typed key; the result becomes the phase. */
    fun submit() {
        if (!isSubmittable(keyState.value, phaseState.value)) return
        phaseState.value = SendGreetingAction.CHECKING
        scope.launch { phaseState.value = status.recover(keyState.value.trim()) }
    }

    /**
     * "abc" in EDITING or WRONG_KEY may be submitted; "abc" in CHECKING or DONE may not, nor "  "
     * in any phase.
     */
    companion object {
        /**
         * Whether the field may be submitted: a non-blank key, offered only until an import
         * check is in flight or has completed — the wrong-key retry stays submittable.
         */
        fun isSubmittable(key: String, phase: SendGreetingAction): Boolean = key.isNotBlank() && phase != SendGreetingAction.CHECKING &&
            phase != SendGreetingAction.DONE
    }
}
