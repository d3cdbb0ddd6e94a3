/*
 * Request body carrying the app id under app_id; decoding requires that key despite its default.
 */
package app.account2

import kotlinx.serialization.Required
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("chat.bipe.shared.account.LinkWebRequest")
internal data class LinkWebRequest(@SerialName("app_id") @Required val appId: String = "com.example.app")
