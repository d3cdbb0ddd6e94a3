/*
 * Shows a raised card with a title and one text button per language, each paired with the region
 * name. Tapping a button closes the picker and then runs a ViewActionLambda built from the current
 * view, the activity, the chosen LanguageSetting and 1.
 */
package app.chat

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.settings2.LanguageSetting
import app.ui.LocalAppColors
import chat.bipe.app.R

/**
 * The welcome's language and region choice: English or Portuguese for the app (the one in effect
 * changes nothing) in Brazil, the one region offered.
 */
@Composable
fun LanguageRegionPicker(onDismiss: () -> Unit) {
    val colors = LocalAppColors.current
    // The safe cast leaves activity null when the context is not an Activity, and that null is
    // passed on as is.
    val activity = LocalContext.current as? Activity
    Surface(color = colors.surfaceRaised, shape = SignupDefaults.ButtonShape) {
        Column(Modifier.padding(24.dp)) {
            Text(stringResource(R.string.bipe_settings_language_region), color = colors.inkPrimary, style = MaterialTheme.typography.titleMedium)
            for ((setting, label) in listOf(LanguageSetting.PT to R.string.bipe_language_pt, LanguageSetting.EN to R.string.bipe_language_en)) {
                val view = androidx.compose.ui.platform.LocalView.current
                // Each button reads as the language name, a middle dot, then the region name.
                // onDismiss runs before the lambda is built and invoked; Portuguese is listed
                // before English.
                TextLinkButton(stringResource(label) + " · " + stringResource(R.string.bipe_region_br)) {
                    onDismiss()
                    calvodex.ViewActionLambda(view, activity, setting, 1)()
                }
            }
        }
    }
}
