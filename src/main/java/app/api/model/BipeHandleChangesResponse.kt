package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeHandleChangesResponse(val changes: List<BipeHandleFeedChange>) {
    /**
     * Prints the whole changes list, with each item shown through its own toString.
     */
    override fun toString(): String = "BipeHandleChangesResponse(changes=$changes)"
}
