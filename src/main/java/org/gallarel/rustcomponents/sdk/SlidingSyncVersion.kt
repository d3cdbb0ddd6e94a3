/*
 * Two sliding sync versions, NONE and NATIVE, whose ordinals follow declaration order.
 */
package org.gallarel.rustcomponents.sdk

enum class SlidingSyncVersion {
    NONE,
    NATIVE;

    companion object
}
