/*
 * Callback that receives each PaginationStatus from uniffi.matrix_sdk through onUpdate.
 */
package org.gallarel.rustcomponents.sdk

import uniffi.matrix_sdk.PaginationStatus

interface PaginationStatusListener {
    fun `onUpdate`(`status`: PaginationStatus)

    companion object
}
