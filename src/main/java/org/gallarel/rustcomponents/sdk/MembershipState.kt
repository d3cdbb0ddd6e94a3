/*
 * Models a membership state as five fixed singleton cases plus Custom, which carries any other
 * state as a raw string value.
 */
package org.gallarel.rustcomponents.sdk

sealed class MembershipState {
    object Ban : MembershipState()

    object Invite : MembershipState()

    object Join : MembershipState()

    object Knock : MembershipState()

    object Leave : MembershipState()

    data class Custom(
        val `value`: String
    ) : MembershipState() {
        companion object
    }

    companion object
}
