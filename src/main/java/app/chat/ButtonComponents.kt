package app.chat

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.recovery.compose

/**
 * The sign-up's footer buttons as its compiled footers (OnboardingStepContent) call them: the label
 * first, then the composer, its change flags and, where given, the mask of the arguments left to
 * their defaults.
 */
object ButtonComponents {
    /** The filled button; defaults bit 1 leaves it enabled, bit 2 not loading. */
    fun PrimaryButton(title: String, enabled: Boolean, loading: Boolean, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
        composer.compose {
            app.chat.PrimaryButton(title, if (defaults and 2 != 0) true else enabled, if (defaults and 4 != 0) false else loading, onClick)
        }

    /** The outlined button (another way on); defaults bits 1 to 3 leave it plain and enabled. */
    fun SecondaryButton(title: String, icon: Any?, modifier: Modifier?, busy: Boolean, onClick: () -> Unit, composer: Composer, changed: Int, defaults: Int) =
        composer.compose {
            OutlinedButton(onClick, (modifier ?: Modifier).fillMaxWidth().heightIn(min = 48.dp), enabled = defaults and 8 != 0 || !busy) { Text(title) }
        }

    /** The text-only button, off while [busy]. */
    fun TertiaryButton(title: String, busy: Boolean, onClick: () -> Unit, composer: Composer, changed: Int) =
        composer.compose { TextLinkButton(title, !busy, onClick) }
}
