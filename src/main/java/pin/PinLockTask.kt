package pin

import app.settings2.AppSettingsStore
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The app lock's local PIN steps, run on the IO dispatcher: kind 2 stores [pin], a new PIN typed
 * twice, as the lock's and turns the lock on (the lock's setup, whose failure says "something went
 * wrong"), kind 3 stores [pin] as the lock's PIN (true when it was saved).
 */
class PinLockTask(
    private val lock: AppSettingsStore,
    private val pin: String,
    continuation: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Boolean {
    override suspend fun invoke(scope: CoroutineScope): Boolean = when (kind) {
        2 -> lock.settings.setPin(pin).also { if (it) lock.settings.setLockEnabled(true) }
        else -> lock.settings.setPin(pin)
    }
}

/** After a PIN check: the lock's published state is read again from its record (a check can change it). */
fun AppSettingsStore.finishCheck() {
    pinEnabled.value = settings.isEnabled()
}
