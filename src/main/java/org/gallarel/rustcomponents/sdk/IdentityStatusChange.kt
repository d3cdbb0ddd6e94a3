package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk_crypto.IdentityState

/**
 * A status change for a user identity.
 */
data class IdentityStatusChange (
    /**
     * The user ID of this user identity.
     */
    var `userId`: kotlin.String, 
    /**
     * The details on how the state changed.
     */
    var `changedTo`: IdentityState
) {
    
    /**
     * Empty companion so other files can attach extension functions.
     */
    companion object
}
