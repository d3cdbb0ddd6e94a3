/*
 * Four optional unsigned sizes, one per store; each may be null.
 */
package org.gallarel.rustcomponents.sdk

data class StoreSizes (
    var `cryptoStore`: ULong?,
    var `stateStore`: ULong?,
    var `eventCacheStore`: ULong?,
    var `mediaStore`: ULong?
) {
    companion object
}
