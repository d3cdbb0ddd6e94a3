package app.verification

class VerificationActionsCoroutine(caseId: Int, private val viewModel: SessionVerificationModel) {
	/** Withdraw an in-flight verification request. Best-effort. */
	suspend fun cancelAction() {
		// With no controller there is nothing to cancel, so the call returns without doing
		// anything.
		val ctrl = viewModel.sdkController ?: return
		try {
			ctrl.cancelVerification()
		} catch (e: Throwable) {
			// failures are ignored
		}
	}

	/** Decline an incoming verification. Best-effort. */
	suspend fun declineAction() {
		val ctrl = viewModel.sdkController ?: return
		try {
			ctrl.declineVerification()
		} catch (e: Throwable) {
			// failures are ignored
		}
	}

	/**
	 * Unlike cancel and decline, request failures propagate to the caller.
	 */
	suspend fun approvalNudge(message: String) {
		viewModel.apiClient.executeRequest<Unit>(
			"POST", listOf("v1", "me", "approval-nudge"), body = message, deserializer = null)
	}
}
