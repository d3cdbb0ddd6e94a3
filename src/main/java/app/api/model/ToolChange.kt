/*
 * Carries one state string and hands out ToolChangeSerializer as its serializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable()
data class ToolChange(
    val state:String
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<ToolChange> = ToolChangeSerializer
    }
}
