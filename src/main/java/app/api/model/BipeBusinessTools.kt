/*
 * Holds a tool list and an optional sector, and the companion routes serializer lookups to
 * BipeBusinessToolsSerializer.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
data class BipeBusinessTools(val tools: List<BipeBusinessTool>, val sector: String? = null) {
    /**
     * PUBLICATION mode lets concurrent first reads each build the list serializer, but only one
     * result is kept.
     */
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeBusinessTools> = BipeBusinessToolsSerializer

        /** Slot 0 holds the serializer of List<BipeBusinessTool>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeBusinessTool>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeBusinessTool.serializer()) } }
    }
}
