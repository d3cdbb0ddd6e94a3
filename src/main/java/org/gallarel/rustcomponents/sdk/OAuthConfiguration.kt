/*
 * Mutable OAuth client settings: redirectUri and clientUri are required, while clientName and the
 * other URIs may be null.
 */
package org.gallarel.rustcomponents.sdk

data class OAuthConfiguration (
    var `clientName`: String?,
    var `redirectUri`: String,
    var `clientUri`: String,
    var `logoUri`: String?,
    var `tosUri`: String?,
    var `policyUri`: String?,
    var `staticRegistrations`: Map<String, String>
) {
    companion object
}
