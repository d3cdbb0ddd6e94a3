/*
 * Three tweak forms: a sound string, a highlight flag, or a custom name–value pair. Match them
 * with when over the sealed subclasses.
 */
package org.gallarel.rustcomponents.sdk

sealed class Tweak {
    data class Sound(
        val `value`: String
    ) : Tweak() {
        companion object
    }

    data class Highlight(
        val `value`: Boolean
    ) : Tweak() {
        companion object
    }

    data class Custom(
        val `name`: String,
        val `value`: String
    ) : Tweak() {
        companion object
    }

    companion object
}
