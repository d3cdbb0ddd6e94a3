package app.home

import android.content.Context
import app.chat.ui.openSecuritySettings

/** A row's action that leaves the app: kind 9 opens the phone's settings where its theft protection is. */
class ContextAction(private val context: Context, private val kind: Int) : () -> Unit {
    override fun invoke() {
        openSecuritySettings(context)()
    }
}
