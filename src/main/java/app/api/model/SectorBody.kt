/*
 * A request body carrying one sector string, which may be null. serializer() returns
 * SectorBodySerializer.
 */
package app.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public data class SectorBody(
  @SerialName("sector")
  public val sector: String?,
) {
    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<SectorBody> = SectorBodySerializer
    }
}
