/*
 * Serializable wrapper around a list of BipeGroupLink. The companion returns
 * GroupLinkListSerializer and lazily builds the list serializer in slot 0 with PUBLICATION mode,
 * where racing first reads may each run the builder but all of them get one value.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

@Serializable data class GroupLinkList(val links: List<BipeGroupLink>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<GroupLinkList> = GroupLinkListSerializer

        /** Slot 0 holds the serializer of List<BipeGroupLink>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeGroupLink>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeGroupLink.serializer()) } }
    }
}
