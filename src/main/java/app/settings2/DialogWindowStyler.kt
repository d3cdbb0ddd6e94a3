package app.settings2

import android.view.Window
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.core.view.WindowCompat

/** Lays the lock dialog's own [window] under the system bars when [edgeToEdge], or inside them. */
class DialogWindowStyler(private val window: Window?, private val edgeToEdge: Boolean, private val kind: Int) : () -> Unit {
    override fun invoke() {
        window?.let { WindowCompat.setDecorFitsSystemWindows(it, !edgeToEdge) }
    }
}

/** The lock's unlock form, in the form that DialogContentLambda calls. */
@Composable
fun BiometricLockSettings(lockModel: AppLockModel) = BiometricLockSettings(lockModel, currentComposer, 0)

/** The lock's dialog recomposed (DialogContentLambda's other kind, the dialog's restart): [lockModel] and its biometric flag. */
@Composable
fun ThemedContainer(lockModel: AppLockModel, showBiometric: Boolean) = AppLockDialog(lockModel, showBiometric, currentComposer, 0)

/** A row of a single choice (ChatListItemRenderer's form of the settings row): its title, whether it is the one picked, its tap. */
@Composable
fun showToggleRow(title: String, selected: Boolean, onClick: () -> Any?) = showLabeledRow(title, selected = selected, onClick = { onClick() })
