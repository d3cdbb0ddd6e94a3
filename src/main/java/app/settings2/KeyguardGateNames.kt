package app.settings2

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

// The names that KeyguardGate (the app lock's switch) hands on and launches.

/** The switch turned on: the app lock's page, which sets a new PIN (SettingsPage.AppLock). */
object RoomRow

/** The switch turned off on a phone without a lock of its own: the app lock's page, which asks the lock's PIN. */
object ChatRepository

/**
 * The settings' suspend group in the continuation-last form that KeyguardGate launches; its kind 12 (the one
 * built so) turns the app lock off behind the phone's own lock, as RoomLoader kind 1 turns biometric unlock on:
 * DeviceAuth.authenticateIfSecure under [title], then the store's write of disableAppLock. It tells nothing back.
 */
class SuspendTask(
    private val context: Context,
    private val title: String,
    private val store: AppSettingsStore,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (DeviceAuth.authenticateIfSecure(context, title)) {
            store.settings.setLockEnabled(false)
            store.pinEnabled.value = false
        }
    }
}
