/*
 * Mutable record holding a single Boolean, automatic, with no default value.
 */
package org.gallarel.rustcomponents.sdk

data class ThreadSubscription (
    var `automatic`: Boolean
) {
    companion object
}
