/*
 * Callback that receives the full current list of knock requests.
 */
package org.gallarel.rustcomponents.sdk

interface KnockRequestsListener {
    fun `call`(`joinRequests`: List<KnockRequest>)

    companion object
}
