/*
 * A mutable pair of identifier and password strings, both required.
 */
package org.gallarel.rustcomponents.sdk

data class AuthDataPasswordDetails (
    var `identifier`: String,
    var `password`: String
) {
    companion object
}
