package app.devices

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.Text
import app.profiles.AccountPage
import app.profiles.AccountRow
import app.settings2.SettingsPage
import chat.bipe.app.R

/** What the device page leads to; the settings hub decides where each goes. */
class DeviceActions(
    val onOpen: (SettingsPage) -> Unit,
    val onBack: () -> Unit,
    val onOpenChat: (String) -> Unit,
    val onRename: () -> Unit,
    val onRemove: () -> Unit,
)

/** One device of the account, by its Matrix device id, with how many the account is signed in on. */
@Composable
fun showDeviceScreen(device: String, controller: DevicesController, actions: DeviceActions) {
    val counts by controller.counts.collectAsState()
    LaunchedEffect(controller) {
        controller.loadCounts()
    }
    val isThis = device == controller.thisDeviceId
    val title = if (isThis) stringResource(R.string.bipe_settings_row_this_device) else device
    AccountPage(title, "device", actions.onBack) {
        item(key = "id") { AccountRow(stringResource(R.string.bipe_device_id), device) }
        counts?.let { known ->
            item(key = "counts") {
                AccountRow(stringResource(R.string.bipe_settings_row_other_devices),
                    stringResource(R.string.bipe_device_counts, pluralStringResource(R.plurals.bipe_device_count_phones, known.devices, known.devices),
                        pluralStringResource(R.plurals.bipe_device_count_programs, known.programs, known.programs),
                        pluralStringResource(R.plurals.bipe_device_count_unknown, known.unknown, known.unknown)))
            }
        }
        item(key = "rename") {
            OutlinedButton(actions.onRename, Modifier.padding(16.dp, 8.dp).testTag("device-rename")) { Text(stringResource(R.string.bipe_device_rename)) }
        }
        if (!isThis) {
            item(key = "remove") {
                Button(actions.onRemove, Modifier.padding(16.dp, 8.dp).testTag("device-remove")) { Text(stringResource(R.string.bipe_device_sign_out)) }
            }
        }
    }
}
