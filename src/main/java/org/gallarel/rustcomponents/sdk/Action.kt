/*
 * A sealed action that is either the Notify singleton or SetTweak, which carries one Tweak.
 */
package org.gallarel.rustcomponents.sdk

sealed class Action {
    object Notify : Action()

    data class SetTweak(
        val `value`: Tweak
    ) : Action() {
        companion object
    }

    companion object
}
