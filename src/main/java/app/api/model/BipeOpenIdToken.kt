/*
 * Plain holder pairing an access token with a server name and a renewal time in milliseconds.
 */
package app.api.model

data class BipeOpenIdToken(
    val accessToken: String,
    val matrixServerName: String,
    val renewAtMillis: Long,
)

typealias OpenIdToken = BipeOpenIdToken
