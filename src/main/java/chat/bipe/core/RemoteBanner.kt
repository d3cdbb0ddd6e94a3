/*
 * Holds a required expiry string and an optional minimum app version.
 */
package chat.bipe.core

data class RemoteBanner(var expiresAt: String, var minAppVersion: String?) {
    companion object
}
