package app.api.model

import kotlinx.serialization.Serializable

/**
 * LiveToolsSerializer defines the wire format instead of the plugin default.
 */
@Serializable(with = LiveToolsSerializer::class)
data class LiveTools(val tools: List<LiveToolSummary>)
