/*
 * Binds a Context to a set of small actions, with kind choosing one. invoke casts its single
 * argument to whatever that action needs. It returns Unit, except that kind 2 returns the resolved
 * string and the last branch returns a WindowFlagRelease.
 */
package app.settings2

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.Window
import chat.bipe.app.R
import app.media2.ClientSettingsSync
import app.linkdevice.WindowFlagRelease
import app.appearance.Toaster
import app.room2.RoomActionsCoroutine
import org.gallarel.rustcomponents.sdk.Client
import kotlinx.coroutines.launch

/**
 * Ações de uma entrada ligadas ao contexto; `kind` escolhe qual ação roda.
 */
internal class UiActionCallback(
    private val context: Context,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? {
        return when (kind) {
            0 -> {
                val key = p as String
                // An unknown key falls back to Category.ALWAYS, and the fallback's value, not the
                // raw key, is what gets stored.
                val category = Category.entries.find { it.value == key } ?: Category.ALWAYS
                // apply writes asynchronously, so the preference may not be on disk yet when the
                // sync is launched.
                context.getSharedPreferences("bipe_settings", Context.MODE_PRIVATE)
                    .edit().putString("show_media", category.value).apply()
                val client: Client? = ClientSettingsSync.client
                // The sync coroutine starts only when a client exists. Without one, the choice
                // stays in preferences only.
                if (client != null) {
                    ClientSettingsSync.scope.launch(block = RoomActionsCoroutine(client, category, null, 16))
                }
                Unit
            }
            1 -> {
                val text = p as String
                val clipboard = context.getSystemService(ClipboardManager::class.java)
                // getSystemService may return null. In that case the copy is skipped with no
                // error.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
                }
                Unit
            }
            2 -> {
                context.getString(p as Int)
            }
            3 -> {
                val text = p as String
                val clipboard = context.getSystemService(ClipboardManager::class.java)
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
                }
                Unit
            }
            4 -> {
                Toaster.showToast(context.getString(p as Int))
                Unit
            }
            5 -> {
                val text = p as String
                val clipboard = context.getSystemService(ClipboardManager::class.java)
                if (clipboard != null) {
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
                }
                // The toast follows the copy attempt even when no clipboard was found.
                Toaster.showToastBeforeAndroid13(context, R.string.bipe_app_copied)
                Unit
            }
            else -> {
                // Only an Activity context has a window. For any other context, window is null,
                // the flag call is skipped and the release object receives null.
                val window: Window? = (context as? Activity)?.window
                // Mantém a tela acesa (FLAG_KEEP_SCREEN_ON).
                window?.addFlags(128)
                // The returned object holds the same window whose flag was just added.
                WindowFlagRelease(0, window)
            }
        }
    }
}
