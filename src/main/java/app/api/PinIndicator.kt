package app.api

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import app.recovery.compose
import app.ui.LocalAppColors

/** A typed PIN shown as its dots (people.ScreenLambda's recovery form), as the app's PIN screens show it. */
object PinIndicator {
    /** [count] dots, in the compiled form; the second argument is left to its default by its one caller and nothing shows it. */
    fun Dots(count: Int, @Suppress("UNUSED_PARAMETER") second: Boolean, composer: Composer, changed: Int, defaults: Int) {
        composer.compose {
            Text("•".repeat(count), color = LocalAppColors.current.inkPrimary, style = MaterialTheme.typography.headlineMedium)
        }
    }
}
