package app.shared

import androidx.activity.result.ActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import app.recovery.compose
import app.theme.AppColors

// The claim's proof (poll/ScreenContentLambda tag 13): its text and its signature's pick.

/** Kind 13: [text] as it is to be copied, in a fixed-width face on a sunken panel. */
class CopyableText(private val text: String, private val colors: AppColors, @Suppress("unused") private val kind: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        Text(text, Modifier.fillMaxWidth().background(colors.surfaceSunken).padding(12.dp), color = colors.inkPrimary, fontFamily = FontFamily.Monospace)
    }
}

/** Kind 7: the signature's file picked through [launcher] (any type of file). */
class LaunchClick(private val launcher: ActivityResultLauncher<*>, @Suppress("unused") private val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = (launcher as ActivityResultLauncher<String>).launch("*/*")
}
