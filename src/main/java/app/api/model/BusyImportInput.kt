/*
 * Holds a single url string as serializable input; the companion's serializer() hands back
 * BusyImportInputSerializer.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
internal data class BusyImportInput(
    val url: String,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BusyImportInput> = BusyImportInputSerializer
    }
}
