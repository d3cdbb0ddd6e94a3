/*
 * Carries accessToken, matrixServerName and an expiry in expiresIn, with equality, hashing and
 * text over all three. The internal constructor takes the seen mask plus the three values, with
 * expiresIn first. It passes each value with its bit to requireSeen and casts the result to the
 * public constructor's types.
 */
package app.api.model

import kotlinx.serialization.Serializable

@Serializable
public class OpenIdResponse(
  public val accessToken: String,
  public val matrixServerName: String,
  public val expiresIn: Long,
) {
  /** The deserializer's constructor: bits 0 to 2 of [seen] are access_token, matrix_server_name and expires_in. */
  internal constructor(seen: Int, expiresIn: Long, accessToken: String?, matrixServerName: String?) : this(
    requireSeen(seen, 0, OpenIdResponseSerializer.descriptor, accessToken) as String,
    requireSeen(seen, 1, OpenIdResponseSerializer.descriptor, matrixServerName) as String,
    requireSeen(seen, 2, OpenIdResponseSerializer.descriptor, expiresIn) as Long,
  )

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<OpenIdResponse> = OpenIdResponseSerializer
    }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is OpenIdResponse) return false
    if (accessToken != other.accessToken) return false
    if (matrixServerName != other.matrixServerName) return false
    if (expiresIn != other.expiresIn) return false
    return true
  }

  public override fun hashCode(): Int {
    var result = accessToken.hashCode()
    result = 31 * result + matrixServerName.hashCode()
    // Each step multiplies by 31 before adding the next property's hash, so swapping the token and
    // server name changes the result.
    result = 31 * result + expiresIn.hashCode()
    return result
  }

  public override fun toString(): String =
      """OpenIdResponse(accessToken=$accessToken, matrixServerName=$matrixServerName, expiresIn=$expiresIn)"""
}
