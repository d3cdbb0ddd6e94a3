/*
 * Wraps a list of BipeHandleFeedChange for serialization through
 * BipeHandleChangesResponseSerializer; the companion also exposes one lazily built serializer
 * slot.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
data class BipeHandleChangesResponse(val changes: List<BipeHandleFeedChange>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeHandleChangesResponse> = BipeHandleChangesResponseSerializer

        /**
         * PUBLICATION mode lets several threads run the initializer at once and keeps the first
         * result that completes.
         */
        @Suppress("UNCHECKED_CAST")
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeHandleFeedChange>>>> =
            arrayOf(lazy(LazyThreadSafetyMode.PUBLICATION, app.chat3.AgendaSetupViewModel(20)) as Lazy<kotlinx.serialization.KSerializer<List<BipeHandleFeedChange>>>)
    }

    override fun toString(): String = "BipeHandleChangesResponse(changes=$changes)"
}
