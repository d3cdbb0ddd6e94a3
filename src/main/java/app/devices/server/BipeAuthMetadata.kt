/*
 * Serializable issuer plus an optional account management URI; a missing account_management_uri
 * decodes to null.
 */
package app.devices.server

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.weblink.BipeAuthMetadata")
data class BipeAuthMetadata(
	@SerialName("issuer") val issuer: String,
	@SerialName("account_management_uri") val accountManagementUri: String? = null
)
