/*
 * Mutable record: a required clientId plus optional languageTag and theme.
 */
package org.gallarel.rustcomponents.sdk

data class ClientProperties (
    var `clientId`: String,
    var `languageTag`: String?,
    var `theme`: String?
) {
    companion object
}
