/*
 * Closed set of tag names: three data-free objects, or User wrapping a UserTagName, so a `when`
 * over all four needs no else branch.
 */
package org.gallarel.rustcomponents.sdk

sealed class TagName {
    object Favorite : TagName()

    object LowPriority : TagName()

    object ServerNotice : TagName()

    data class User(
        val `name`: UserTagName
    ) : TagName() {
        companion object
    }

    companion object
}
