/*
 * Sends a check code to the client call that matches the mode: scanner uses checkPin, and
 * generator uses checkGeneratedPin.
 */
package app.linkdevice

suspend fun LinkDeviceController.checkCodeJob(
    mode: CheckMode,
    code: String,
    timeoutErrorCode: String,
) = when (mode) {
  CheckMode.Scanner -> settings.client.checkPin(timeoutErrorCode, code)
  CheckMode.Generator ->
      settings.client.checkGeneratedPin(
          timeoutErrorCode,
          code,
      )
}
