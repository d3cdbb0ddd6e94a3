/*
 * Holds a kind string plus nullable app, model and OS values.
 */
package chat.bipe.core

public data class UserAgentInfo(
    var kind: String,
    var app: String?,
    var model: String?,
    var os: String?,
) {
    companion object
}
