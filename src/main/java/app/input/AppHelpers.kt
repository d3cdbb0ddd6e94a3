package app.input

import android.content.Context
import android.util.Log
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource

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
}
