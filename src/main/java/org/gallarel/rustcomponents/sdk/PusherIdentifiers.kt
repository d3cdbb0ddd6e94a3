/*
 * A pair of required strings, pushkey and appId, both held as mutable vars.
 */
package org.gallarel.rustcomponents.sdk

data class PusherIdentifiers (
    var `pushkey`: String,
    var `appId`: String
) {
    companion object
}
