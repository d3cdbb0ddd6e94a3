/*
 * A mutable push rule holding its action list, its default and enabled flags, and its id.
 */
package org.gallarel.rustcomponents.sdk

data class SimplePushRule (
    var `actions`: List<Action>,
    var `default`: Boolean,
    var `enabled`: Boolean,
    var `ruleId`: String
) {
    companion object
}
