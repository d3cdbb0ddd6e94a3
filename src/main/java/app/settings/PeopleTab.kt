package app.settings

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Who may message the account: everyone, only verified people, or only contacts. */
@Serializable
enum class PeopleTab {
    @SerialName("everyone")
    EVERYONE,

    @SerialName("verified")
    VERIFIED,

    @SerialName("contacts")
    CONTACTS,
}
