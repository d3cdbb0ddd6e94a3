/*
 * Callback that receives a batch of identity status changes as a list.
 */
package org.gallarel.rustcomponents.sdk

interface IdentityStatusChangeListener {
    fun `call`(`identityStatusChange`: List<IdentityStatusChange>)

    companion object
}
