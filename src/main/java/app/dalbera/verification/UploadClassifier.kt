package app.dalbera.verification

import app.dalbera.model.RejectedResult
import app.dalbera.model.RejectionOutcome
import app.dalbera.model.UploadAccepted
import app.dalbera.model.UploadFailed
import chat.bipe.core.GovbrPhase
import chat.bipe.core.govbrResult

/** The outcome of an upload from the verification's [state] and [reason] as the server gives them; the core reads them. */
fun classifyUpload(state: String, reason: String?): RejectionOutcome {
    val result = govbrResult(state, reason)
    return when (result.phase) {
        GovbrPhase.VERIFIED -> UploadAccepted
        // A rejection whose reason the core doesn't know counts as failed.
        GovbrPhase.REJECTED -> result.reason?.let { RejectedResult(it) } ?: UploadFailed
        else -> UploadFailed
    }
}
