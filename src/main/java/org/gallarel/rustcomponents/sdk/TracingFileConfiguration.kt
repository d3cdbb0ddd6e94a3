/*
 * File-log settings: a path, a name prefix, and an optional suffix and file count.
 */
package org.gallarel.rustcomponents.sdk

data class TracingFileConfiguration (
    var `path`: String,
    var `filePrefix`: String,
    var `fileSuffix`: String?,
    var `maxFiles`: ULong?
) {
    companion object
}
