/*
 * One suspend call that scans a MediaSource, returning a Boolean or throwing ClientException.
 */
package org.gallarel.rustcomponents.sdk

interface ContentScannerInterface {
    @Throws(ClientException::class)
    suspend fun `scan`(`source`: MediaSource): Boolean

    companion object
}
