package app.api.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Facts stay as raw JSON elements, so each one may have any shape.
 */
@Serializable
data class BipeProfileFactsResponse(
  val facts: List<JsonElement>,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeProfileFactsResponse> = BipeProfileFactsResponseSerializer
    }
}
