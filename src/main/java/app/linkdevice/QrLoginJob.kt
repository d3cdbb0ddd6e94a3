/*
 * Runs the scanned-QR login on the IO dispatcher. When scan returns, Done is reported, and any
 * exception other than cancellation goes to onLoginFailure.
 */
package app.linkdevice

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.GrantLoginWithQrCodeHandler
import org.gallarel.rustcomponents.sdk.GrantQrLoginProgress
import org.gallarel.rustcomponents.sdk.QrCodeData

suspend fun LinkDeviceController.qrLoginJob(
    handler: GrantLoginWithQrCodeHandler,
    data: QrCodeData,
    progress: QrLoginListener,
) {
  try {
    withContext(Dispatchers.IO) {
      handler.scan(data, progress)
    }
    onQrLoginProgress(GrantQrLoginProgress.Done)
  } catch (error: CancellationException) {
    // Cancellation propagates so a cancelled scan is never reported as a failure.
    throw error
  } catch (error: Exception) {
    onLoginFailure(error)
  }
}
