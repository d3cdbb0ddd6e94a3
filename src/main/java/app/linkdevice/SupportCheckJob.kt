/*
 * Decides whether device linking is supported, stores that result and a scan phase in uiState, and
 * starts the matching flow for a supported phone or computer. It checks homeserver support, reads
 * the account's deviceFirst flag and runs BugReportTask on the IO dispatcher, and only then picks
 * the result.
 */
package app.linkdevice

import app.actions.BugReportTask
import app.api.model.AccountStatus
import app.camera.ServiceBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class SupportCheckJob(
    private val owner: LinkDeviceController,
    private val cameraGranted: Boolean,
) {
    suspend fun run() {
        // The mode is read once at entry, so the final branches act on it even if it changes
        // during the suspending checks below.
        val deviceSnapshot = owner.mode
        val config = owner.settings
        val holder = owner.uiState

        val homeserver = ServiceBridge(config.session.client.homeserver(), 15).isMsc4108Supported()

        // pin stays null when the homeserver lacks support or when the account lookup throws,
        // since runCatching turns the failure into null.
        val pin = if (!homeserver) null else
            runCatching {
                config.execute { SubmitCodeJob(owner, it, 1).run() } as AccountStatus?
            }.getOrNull()?.deviceFirst

        // Stays false unless the homeserver has support and a device id is available.
        var needsLinking = false
        if (homeserver) {
            val event = owner.getDeviceId()
            if (event != null) {
                needsLinking = withContext(
                    Dispatchers.IO,
                    BugReportTask(
                        helper = owner.linkHelper,
                        session = config.session.userId,
                        deviceId = event,
                        variant = 8,
                    ),
                )
            }
        }

        // Order matters: pin == false gives NEEDS_PIN even when linking is needed, while a null
        // pin falls through to needsLinking.
        val result = when {
            !homeserver -> LinkSupport.NOT_SUPPORTED
            pin == false -> LinkSupport.NEEDS_PIN
            needsLinking -> LinkSupport.SUPPORTED
            else -> LinkSupport.NOT_SUPPORTED
        }

        holder.update {
            // The scan phase depends only on the camera permission and is set whatever the support
            // result is.
            it.copy(
                support = result,
                scanPhase = if (cameraGranted) ScanPhase.SCANNING else ScanPhase.CAMERA_DENIED,
            )
        }

        // When supported, phones start the QR login right away.
        if (result == LinkSupport.SUPPORTED && deviceSnapshot == DeviceMode.PHONE) {
            owner.startQrLogin()
        }

        // Computers take a separate path through the controller rather than startQrLogin.
        if (result == LinkSupport.SUPPORTED && deviceSnapshot == DeviceMode.COMPUTER) {
            LinkDeviceController.startComputerLink(owner)
        }
    }
}
