/*
 * Sealed auth data with one case, Password, which wraps an AuthDataPasswordDetails.
 */
package org.gallarel.rustcomponents.sdk

sealed class AuthData {
    data class Password(
        val `passwordDetails`: AuthDataPasswordDetails
    ) : AuthData() {
        companion object
    }

    companion object
}
