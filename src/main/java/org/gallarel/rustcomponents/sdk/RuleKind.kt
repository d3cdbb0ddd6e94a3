/*
 * Five rule kinds as singleton objects, Override through Content, plus Custom carrying a string
 * value.
 */
package org.gallarel.rustcomponents.sdk

sealed class RuleKind {
    object Override : RuleKind()

    object Underride : RuleKind()

    object Room : RuleKind()

    object Sender : RuleKind()

    object Content : RuleKind()

    data class Custom(
        val `value`: String
    ) : RuleKind() {
        companion object
    }

    companion object
}
