package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeHandleChangesResponse(val changes: List<BipeHandleFeedChange>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeHandleChangesResponse> = BipeHandleChangesResponseSerializer

        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeHandleFeedChange>>>> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION) { kotlinx.serialization.builtins.ListSerializer(HandleChange.serializer()) })
    }

    /**
     * Prints the whole changes list, with each item shown through its own toString.
     */
    override fun toString(): String = "BipeHandleChangesResponse(changes=$changes)"
}
