/*
 * Suspending model helpers: restart the session, mark a still-waiting new-phone approval busy
 * after 30 seconds, and tick a countdown.
 */
package app.verification

import kotlinx.coroutines.delay

suspend fun SessionVerificationModel.restartSessionOnce() {
  restartSession()
}

suspend fun SessionVerificationModel.expireStuckApproval() {
  delay(30_000)
  if (stepFlow.value == SetupMode.NEW_PHONE &&
      phaseFlow.value == VerificationState2.WAITING_FOR_OTHER) {
    isBusyFlow.value = true
  }
}

suspend fun SessionVerificationModel.runCountdown() {
  if (countdownFlow.value <= 0) return
  // Starting from 3, it becomes 2 one second later, then 1, then 0, and stops.
  delay(1_000)
  while (true) {
    countdownFlow.value -= 1
    if (countdownFlow.value <= 0) break
    delay(1_000)
  }
}
