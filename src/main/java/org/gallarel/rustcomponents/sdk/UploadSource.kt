/*
 * Chooses the upload input: a file referenced by name, or in-memory bytes with a filename.
 */
package org.gallarel.rustcomponents.sdk

sealed class UploadSource {
    data class File(
        val `filename`: String
    ) : UploadSource() {
        companion object
    }

    data class Data(
        val `bytes`: ByteArray,
        val `filename`: String
    ) : UploadSource() {
        companion object
    }

    companion object
}
