/*
 * Sealed choice: the Uiaa singleton, or OAuth carrying an OAuthCrossSigningResetInfo.
 */
package org.gallarel.rustcomponents.sdk

sealed class CrossSigningResetAuthType {
    object Uiaa : CrossSigningResetAuthType()

    data class OAuth(
        val `info`: OAuthCrossSigningResetInfo
    ) : CrossSigningResetAuthType() {
        companion object
    }

    companion object
}
