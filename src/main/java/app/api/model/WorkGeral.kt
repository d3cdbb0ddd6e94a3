/*
 * Serializable holder of a room id; serializer() returns WorkGeralSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable data class WorkGeral(val roomId: String) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<WorkGeral> = WorkGeralSerializer
    }
}
