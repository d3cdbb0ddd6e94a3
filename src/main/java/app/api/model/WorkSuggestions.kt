/*
 * Holds a list of work suggestions and binds its serializer.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

/**
 * The companion's list serializer uses PUBLICATION mode: concurrent first reads may each build a
 * ListSerializer, but every reader afterwards gets the first one stored.
 */
@Serializable data class WorkSuggestions(val suggestions: List<BipeWorkSuggestion>) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<WorkSuggestions> = WorkSuggestionsSerializer

        /** Slot 0 holds the serializer of List<BipeWorkSuggestion>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeWorkSuggestion>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeWorkSuggestion.serializer()) } }
    }
}
