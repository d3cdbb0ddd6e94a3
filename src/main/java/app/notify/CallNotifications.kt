package app.notify

import android.content.Context
import android.content.Intent
import chat.bipe.app.calls.CallService

/** Has the call service post its ongoing-call notification again, with the current call state. */
fun refreshCallNotification(context: Context) {
    runCatching {
        context.startService(Intent(context, CallService::class.java).setAction(CallService.ACTION_REFRESH))
    }
}
