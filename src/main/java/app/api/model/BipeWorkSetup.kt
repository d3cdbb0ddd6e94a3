package app.api.model

import kotlinx.serialization.Serializable

/**
 * All three fields are required and have no defaults.
 */
@Serializable
data class BipeWorkSetup(val steps: List<WorkSetupStep>, val doneCount: Int, val firstTool: String)
