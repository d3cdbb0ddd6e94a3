/*
 * Declares reading a file's path and persisting it to a given path; both calls may throw
 * ClientException.
 */
package org.gallarel.rustcomponents.sdk

interface MediaFileHandleInterface {
    @Throws(ClientException::class)
    fun `path`(): String

    @Throws(ClientException::class)
    fun `persist`(`path`: String): Boolean

    companion object
}
