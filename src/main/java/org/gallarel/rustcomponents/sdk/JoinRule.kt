/*
 * Sealed set of join rules: four singleton rules, two restricted forms that each carry a list of
 * AllowRule, and Custom, which keeps a raw string.
 */
package org.gallarel.rustcomponents.sdk

sealed class JoinRule {
    object Public : JoinRule()

    object Private : JoinRule()

    object Invite : JoinRule()

    object Knock : JoinRule()

    data class Restricted(
        val `rules`: List<AllowRule>
    ) : JoinRule() {
        companion object
    }

    data class KnockRestricted(
        val `rules`: List<AllowRule>
    ) : JoinRule() {
        companion object
    }

    data class Custom(
        val `repr`: String
    ) : JoinRule() {
        companion object
    }

    companion object
}
