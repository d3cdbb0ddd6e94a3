/*
 * Four optional ULong request settings; because they are unsigned, no negative value can be set.
 */
package org.gallarel.rustcomponents.sdk

data class RequestConfig (
    var `retryLimit`: ULong?,
    var `timeout`: ULong?,
    var `maxConcurrentRequests`: ULong?,
    var `maxRetryTime`: ULong?
) {
    companion object
}
