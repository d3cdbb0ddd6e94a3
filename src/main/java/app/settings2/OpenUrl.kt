/*
 * Opens a web link in a Custom Tab, falling back to a plain view intent when no activity can take
 * the tab.
 */
@file:JvmMultifileClass
@file:JvmName("SettingsScreensKt")

package app.settings2

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent

fun openUrl(context: Context, url: String) {
    val uri = Uri.parse(url)
    try {
        val tabsIntent = CustomTabsIntent.Builder().setShowTitle(true).build()
        tabsIntent.intent.data = uri
        context.startActivity(tabsIntent.intent, tabsIntent.startAnimationBundle)
    } catch (error: ActivityNotFoundException) {
        // Any failure of the fallback is swallowed, so a link nothing can open does nothing; the
        // new-task flag lets a context that is not an activity start it.
        runCatching {
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
