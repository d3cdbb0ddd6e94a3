/*
 * Holds an enabled flag with allowed and disallowed string lists as plain data.
 */
package org.gallarel.rustcomponents.sdk

data class ExtendedProfileFields (
    var enabled: kotlin.Boolean, 
    var allowed: kotlin.collections.List<kotlin.String>, 
    var disallowed: kotlin.collections.List<kotlin.String>
) {
    companion object
}
