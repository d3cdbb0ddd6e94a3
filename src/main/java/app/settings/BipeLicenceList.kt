package app.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * A listing of the open-source components used by bipé, with their licence texts.
 */
@Serializable
data class BipeLicenceList(
    val components: List<BipeLicensedComponent>,
    val texts: Map<String, String>,
) {
    /**
     * ignoreUnknownKeys lets listings carry extra fields; missing required fields still fail
     * decoding.
     */
    companion object {
        /** Json instance for reading licence listings. */
        val json = Json { ignoreUnknownKeys = true }
    }
}
