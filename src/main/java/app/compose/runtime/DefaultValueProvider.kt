package app.compose.runtime

import android.content.Intent
import app.account.EmptyContent
import app.account.SectionTab
import app.agenda.ChatFilter
import app.dalbera.ui.BipePalettes
import app.call.CallLauncher
import app.call.CallNotificationManager
import app.queue.AsyncScope
import app.theme.IllegalInviteStatusException
import chat.bipe.app.calls.IncomingCallActivity
import java.util.concurrent.CancellationException

/** Default-value lambdas, selected by [index]. */
class DefaultValueProvider(val index: Int) : Function0<Any?> {
    /**
     * Indexes outside 0..28, including negative ones, fall through to else and yield
     * defaultValue(false), so a wrong index gives no error.
     */
    override fun invoke(): Any? = when (index) {
        0 -> {
            // Index 0 never returns a value: it logs, then always throws.
            AppSettings.log("Unexpected call to default provider")
            throw IllegalInviteStatusException()
        }
        1 -> ComposeHelpers.defaultValue(SectionTab.CONVERSAS)
        2 -> {
            EmptyContent
            null
        }
        3 -> BipePalettes.lightPalette
        4 -> ComposeHelpers.defaultValue(false)
        5 -> Unit
        6 -> ComposeHelpers.defaultValue(null)
        7 -> ComposeHelpers.defaultValue(false)
        8 -> ComposeHelpers.defaultValue(false)
        9 -> ComposeHelpers.defaultValue(null)
        10 -> ComposeHelpers.defaultValue(false)
        11 -> ComposeHelpers.defaultValue(false)
        12 -> {
            // Cancellation is rethrown; any other failure yields null
            var result: Result<AsyncScope>
            try {
                result = Result.success(AsyncScope.create())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                result = Result.failure(e)
            }
            result.getOrNull()
        }
        13 -> Unit
        14 -> ComposeHelpers.defaultValue(false)
        15 -> ComposeHelpers.defaultValue("")
        16 -> ComposeHelpers.defaultValue(false)
        17 -> ComposeHelpers.defaultValue(false)
        18 -> ComposeHelpers.defaultValue(false)
        19 -> {
            val appContext = CallNotificationManager.appContext
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from an
            // application context rather than from an activity.
            Intent(appContext, IncomingCallActivity::class.java)
                .setAction("chat.bipe.app.call.ANSWER")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .run {
                    // Any failure from startActivity is caught and dropped, so this branch always
                    // returns Unit whether or not the call screen opened.
                    kotlin.runCatching {
                        CallNotificationManager.appContext.startActivity(this)
                    }
                }
            Unit
        }
        20 -> {
            // Unlike index 19, a failure in declineCall is not caught here and reaches the caller.
            CallNotificationManager.declineCall()
            Unit
        }
        21 -> {
            CallLauncher.scope
            Unit
        }
        22 -> ComposeHelpers.defaultValue(false)
        23 -> ComposeHelpers.defaultValue(false)
        24 -> ComposeHelpers.defaultValue(ChatFilter.ALL)
        25 -> ComposeHelpers.defaultValue(false)
        26 -> ComposeHelpers.defaultValue(false)
        27 -> ComposeHelpers.defaultValue(false)
        28 -> ComposeHelpers.defaultValue(null)
        else -> ComposeHelpers.defaultValue(false)
    }
}
