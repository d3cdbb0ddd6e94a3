/*
 * Holds no data; any two instances compare equal and share one hash.
 */
package org.gallarel.rustcomponents.sdk

class UnstableVoiceContent {
    override fun equals(other: Any?): Boolean = other is UnstableVoiceContent

    override fun hashCode(): Int = javaClass.hashCode()

    companion object
}
