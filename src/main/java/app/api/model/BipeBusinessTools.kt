package app.api.model

import kotlinx.serialization.Serializable

/**
 * tools is required; sector defaults to null when absent.
 */
@Serializable
data class BipeBusinessTools(val tools: List<BipeBusinessTool>, val sector: String? = null) {
    companion object
}
