/*
 * A mutable sync result that holds only the nextBatch string.
 */
package org.gallarel.rustcomponents.sdk

data class SyncResponseV2 (
    var `nextBatch`: String
) {
    companion object
}
