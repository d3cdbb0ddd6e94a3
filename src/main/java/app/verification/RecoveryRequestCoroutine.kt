/*
 * Wraps two PIN-based apiClient calls for one sessionId: checking a PIN, and listing pending key
 * requests.
 */
package app.verification

class RecoveryRequestCoroutine(caseId: Int, private val viewModel: SessionVerificationModel, private val sessionId: String) {
	suspend fun checkPinRequest(pin: String) {
		val api = viewModel.apiClient
		api.checkPin(sessionId, pin)
	}

	suspend fun requestRecovery(pin: String): List<PendingKeyRequestDto> {
		val api = viewModel.apiClient
		return api.listKeyRequests(sessionId, pin)
	}
}
