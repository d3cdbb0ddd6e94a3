/*
 * Returns a default value chosen by the integer the object was built with, through one `when` on
 * `index` inside `invoke`. Most indices give a new Compose mutable state seeded with false, null,
 * an empty string or an enum value. Others return a palette or a dispatcher, or return Unit after
 * acting on the call classes. Each `invoke` call makes a new state holder, so callers who share
 * one must keep the result.
 */
package app.compose.runtime

import android.content.Intent
import app.account.EmptyContent
import app.account.SectionTab
import app.agenda.ChatFilter
import app.dalbera.ui.BipePalettes
import app.call.CallLauncher
import app.call.CallNotificationManager
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.Dispatchers
import chat.bipe.app.calls.IncomingCallActivity

/** Default-value lambdas, selected by [index]. */
class DefaultValueProvider(val index: Int) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> {
            // Index 0 never returns a value: it always throws.
            error("Unexpected call to default provider")
        }
        1 -> mutableStateOf(SectionTab.CONVERSAS)
        // `EmptyContent` is only evaluated and its value is dropped, so index 2 returns null.
        2 -> {
            EmptyContent
            null
        }
        3 -> BipePalettes.lightPalette
        4 -> mutableStateOf(false)
        5 -> Unit
        6 -> mutableStateOf(null)
        7 -> mutableStateOf(false)
        8 -> mutableStateOf(false)
        9 -> mutableStateOf(null)
        10 -> mutableStateOf(false)
        11 -> mutableStateOf(false)
        12 -> {
            // The main-thread dispatcher; a failure to make it yields null
            runCatching { Dispatchers.Main }.getOrNull()
        }
        13 -> Unit
        14 -> mutableStateOf(false)
        15 -> mutableStateOf("")
        16 -> mutableStateOf(false)
        17 -> mutableStateOf(false)
        18 -> mutableStateOf(false)
        19 -> {
            // Starts `IncomingCallActivity` with the answer action. The new-task flag lets the
            // launch come from a non-Activity context. `runCatching` swallows launch failures, so
            // index 19 returns Unit either way.
            val appContext = CallNotificationManager.appContext
            Intent(appContext, IncomingCallActivity::class.java)
                .setAction("chat.bipe.app.call.ANSWER")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .run {
                    kotlin.runCatching {
                        CallNotificationManager.appContext.startActivity(this)
                    }
                }
            Unit
        }
        20 -> {
            // Any result of `declineCall` is dropped, and Unit is returned.
            CallNotificationManager.declineCall()
            Unit
        }
        21 -> {
            // Only reads `scope` and discards it.
            CallLauncher.scope
            Unit
        }
        22 -> mutableStateOf(false)
        23 -> mutableStateOf(false)
        24 -> mutableStateOf(ChatFilter.ALL)
        25 -> mutableStateOf(false)
        26 -> mutableStateOf(false)
        27 -> mutableStateOf(false)
        // Negative indices and those above 28 reach the `else` branch below and get a false state.
        28 -> mutableStateOf(null)
        else -> mutableStateOf(false)
    }
}
