package app.ui

import android.content.Context

/** A text that a screen shows once it has a context to read it with (a string resource and its arguments). */
fun interface UiText {
    fun resolve(context: Context): String
}
