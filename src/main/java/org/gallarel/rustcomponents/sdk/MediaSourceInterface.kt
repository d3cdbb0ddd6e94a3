/*
 * Declares the two string accessors of a media source: its URL and its JSON form.
 */
package org.gallarel.rustcomponents.sdk

interface MediaSourceInterface {
    fun `url`(): String

    fun `toJson`(): String

    companion object
}
