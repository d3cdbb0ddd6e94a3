/*
 * Defines three media preview levels in this order: ON, PRIVATE and OFF.
 */
package org.gallarel.rustcomponents.sdk

enum class MediaPreviews {
    ON,
    PRIVATE,
    OFF;

    companion object
}
