package app.api.model

import kotlinx.serialization.Serializable

/**
 * The reason is the only field, so a request always carries exactly one reason.
 */
@Serializable
public data class KeepMediaRequest(val reason: MediaKeepReason) {
    override fun toString(): String = "BipeKeepMediaRequest(reason=$reason)"
}
