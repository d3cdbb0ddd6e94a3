package app.input

import android.content.Context
import android.util.Log
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.appearance.Toaster
import app.dalbera.ui.BipeColors

/**
 * Helpers shared by the app's screens. The forms that take a composer are for the screens that
 * were written against the composer directly.
 */
@OptIn(InternalComposeApi::class)
object AppHelpers {
    @Composable
    @JvmStatic
    fun getStringRes(@StringRes id: Int): String = stringResource(id)

    @JvmStatic
    fun getStringRes(@StringRes id: Int, composer: Composer): String = context(composer).getString(id)

    @JvmStatic
    fun getFormattedStringRes(@StringRes id: Int, args: Array<out Any?>, composer: Composer): String =
        context(composer).getString(id, *args)

    @JvmStatic
    fun string(@StringRes id: Int, composer: Composer): String = getStringRes(id, composer)

    @JvmStatic
    fun formattedString(@StringRes id: Int, args: Array<out Any?>, composer: Composer): String =
        getFormattedStringRes(id, args, composer)

    @JvmStatic
    fun logVerbose(message: String) {
        Log.v("Bipe", message)
    }

    private fun context(composer: Composer): Context = composer.consume(LocalContext)

    /** Shows [content], and each new Toaster message as a toast while it is shown. */
    @Composable
    @JvmStatic
    fun showToast(content: @Composable () -> Unit) {
        val context = LocalContext.current
        val message = Toaster.messageFlow.collectAsState().value
        LaunchedEffect(message) {
            if (message != null) Toast.makeText(context, message.text, Toast.LENGTH_SHORT).show()
        }
        content()
    }

    /**
     * The toast host as the screens written against the composer call it: [content] fills the
     * window in a box, with the toasts of the form above. [padding] (dp) and [colors] are the
     * toast's inset and colours; this app's toasts are the system's, so they are not read.
     */
    @Composable
    @JvmStatic
    fun showToast(modifier: Modifier? = null, padding: Float, colors: BipeColors? = null, content: @Composable BoxScope.() -> Unit) {
        showToast { Box((modifier ?: Modifier).fillMaxSize()) { content() } }
    }
}
