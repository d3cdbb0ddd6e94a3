package app.chat

import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composer
import android.content.Context
import app.dalbera.ui.BipeColors
import app.notifications.ComposeActionContent
import app.recovery.compose
import app.settings2.StateModel
import app.settings2.signOut
import calvodex.ButtonLabelLambda

/** The settings' small drawn pieces (the menu's dots, the sign-out's progress...), by their kind. */
typealias ColoredContent = ComposeActionContent

/** The sign-out dialog's confirm: signs out the device asked for, or all the other devices ([everywhere]). */
class SignOutDialogText(
    private val model: StateModel,
    private val context: Context,
    private val everywhere: Boolean,
    private val colors: BipeColors,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) = composer.compose {
        TextButton(onClick = { model.signOut() }) { ButtonLabelLambda(1, colors, everywhere)(this) }
    }
}
