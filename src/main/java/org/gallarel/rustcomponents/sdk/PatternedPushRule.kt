/*
 * Push rule with actions, default and enabled flags, a rule id and a pattern string.
 */
package org.gallarel.rustcomponents.sdk

data class PatternedPushRule (
    var `actions`: List<Action>,
    var `default`: Boolean,
    var `enabled`: Boolean,
    var `ruleId`: String,
    var `pattern`: String
) {
    companion object
}
