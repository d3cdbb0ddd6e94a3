/*
 * Runs the generated-QR login on the IO dispatcher. It reports Done or a failure to the controller
 * only if attemptCount still equals the attempt it was started for.
 */
package app.linkdevice

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.gallarel.rustcomponents.sdk.GrantGeneratedQrLoginProgress
import org.gallarel.rustcomponents.sdk.GrantLoginWithQrCodeHandler

suspend fun LinkDeviceController.generatedQrLoginJob(
    expectedAttemptCount: Int,
    handler: GrantLoginWithQrCodeHandler,
    progress: GeneratedQrLoginListener,
) {
  try {
    withContext(Dispatchers.IO) { handler.generate(progress) }
    if (attemptCount == expectedAttemptCount) onGeneratedQrProgress(GrantGeneratedQrLoginProgress.Done)
  } catch (error: CancellationException) {
    // Cancellation is rethrown so the coroutine ends instead of the cancellation being reported as
    // a login failure.
    throw error
  } catch (error: Exception) {
    if (attemptCount == expectedAttemptCount) onLoginFailure(error)
  }
}
