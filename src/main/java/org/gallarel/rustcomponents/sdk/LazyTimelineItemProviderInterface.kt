/*
 * Synchronous queries on a timeline item: an optional send handle, an emoji-only check, and
 * optional shields chosen by a strict flag.
 */
package org.gallarel.rustcomponents.sdk

interface LazyTimelineItemProviderInterface {
    fun `getSendHandle`(): SendHandle?

    fun `containsOnlyEmojis`(): Boolean

    fun `getShields`(`strict`: Boolean): ShieldState?

    companion object
}
