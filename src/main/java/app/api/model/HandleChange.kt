/*
 * Records a user's handle change at an Instant, with either handle possibly null, and serializes
 * through BipeHandleChangeSerializer; toString prints every field.
 */
package app.api.model

import java.time.Instant
import kotlinx.serialization.Serializable

@Serializable
data class HandleChange(
    val userId: String,
    val oldHandle: String? = null,
    val newHandle: String? = null,
    val changedAt: Instant,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<HandleChange> = BipeHandleChangeSerializer
    }

    override fun toString(): String = "BipeHandleChange(userId=$userId, old=$oldHandle, new=$newHandle, at=$changedAt)"
}

/** The feed calls a handle change by this name. */
typealias BipeHandleFeedChange = HandleChange
