/*
 * Three fixed prompt objects, plus Unknown, which keeps any other prompt as its raw string.
 */
package org.gallarel.rustcomponents.sdk

sealed class OAuthPrompt {
    object Create : OAuthPrompt()

    object Consent : OAuthPrompt()

    object Login : OAuthPrompt()

    data class Unknown(
        val `value`: String
    ) : OAuthPrompt() {
        companion object
    }

    companion object
}
