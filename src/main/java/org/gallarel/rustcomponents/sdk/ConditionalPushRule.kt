/*
 * Mutable rule record: actions, default and enabled flags, a rule ID and a condition list.
 */
package org.gallarel.rustcomponents.sdk

data class ConditionalPushRule (
    var `actions`: List<Action>,
    var `default`: Boolean,
    var `enabled`: Boolean,
    var `ruleId`: String,
    var `conditions`: List<PushCondition>
) {
    companion object
}
