package app.api.model

import kotlinx.serialization.Serializable

/** A business tool and its readiness state. */
@Serializable
internal data class BipeBusinessTool(
    val id: String,
    /** Readiness state of the tool. */
    val state: String,
    /** What is still missing, if anything. */
    val missing: String? = null,
)
