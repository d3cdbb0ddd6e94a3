/*
 * Holds a waitlist request with token, platform, locale and app name. Only token and locale lack
 * defaults, and @Required makes kotlinx.serialization demand platform and appName in input despite
 * theirs. The seen-bit constructor checks bits 0 and 2 and falls back to the defaults when mask 2
 * or mask 8 is clear. For example, seen0 = 5 gives platform "android" and appName "app".
 */
package app.api.model

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class BipeWaitlistRequest(
    val token: String,
    @Required val platform: String = "android",
    val locale: String,
    @Required val appName: String = "app",
) {
    // Keeps the field values out of logs.
    override fun toString(): String = "BipeWaitlistRequest"

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BipeWaitlistRequest> = BipeWaitlistRequestSerializer
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, token: Any?, platform: Any?, locale: Any?, appName: Any?) : this(
        token = requireSeen(seen0, 0, BipeWaitlistRequestSerializer.descriptor, token) as String,
        platform = if (seen0 and 2 != 0) platform as String else "android",
        locale = requireSeen(seen0, 2, BipeWaitlistRequestSerializer.descriptor, locale) as String,
        appName = if (seen0 and 8 != 0) appName as String else "app",
    )
}

typealias WaitlistRequest = BipeWaitlistRequest
