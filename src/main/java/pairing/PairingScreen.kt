package pairing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import app.devices.DevicesController
import app.linkdevice.LinkDeviceScreen
import app.settings2.LinkSettings

/**
 * The settings' pairing page: the link screens of LinkContentKt.kt for the account of [devices].
 * A request names the device's kind and the team seat it joins; without one the screens keep their
 * own defaults (a computer's code is scanned).
 */
@Composable
fun showPairingScreen(request: PairingRequest?, devices: DevicesController, onBack: () -> Unit, onOpenChat: (String) -> Unit) {
    val settings = remember(devices) { LinkSettings(devices.session, devices.api) }
    if (request == null) {
        LinkDeviceScreen(settings, onBack, null, null, null, currentComposer, 0, 0x1c)
    } else {
        LinkDeviceScreen(settings, onBack, request.mode, request.personToAdd, null, currentComposer, 0, 0)
    }
}
