/*
 * Immutable snapshot of the group link screen: load phase, link data, share text and error flags.
 */
package app.room2

import app.api.model.GroupLink

data class GroupLinkOpenState(
    val phase: SettingsStatus,
    val link: GroupLink?,
    val url: String?,
    val accessError: Boolean,
    val noCode: Boolean,
    val share: String?,
    val showsQr: Boolean,
) {
    /**
     * Prints under the name State.
     */
    override fun toString(): String =
        "State(phase=$phase, link=$link, url=$url, accessError=$accessError, noCode=$noCode, " +
            "share=$share, showsQr=$showsQr)"
}
