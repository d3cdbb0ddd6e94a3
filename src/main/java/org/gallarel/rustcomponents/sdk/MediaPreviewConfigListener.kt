/*
 * Callback interface whose onChange receives a MediaPreviewConfig that may be null.
 */
package org.gallarel.rustcomponents.sdk

interface MediaPreviewConfigListener {
    fun `onChange`(`mediaPreviewConfig`: MediaPreviewConfig?)

    companion object
}
