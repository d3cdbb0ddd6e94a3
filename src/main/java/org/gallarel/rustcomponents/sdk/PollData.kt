/*
 * Poll question, answer texts, a selection limit and the poll kind; maxSelections is a UByte, so
 * it holds 0 to 255.
 */
package org.gallarel.rustcomponents.sdk

data class PollData (
    var `question`: String,
    var `answers`: List<String>,
    var `maxSelections`: UByte,
    var `pollKind`: PollKind
) {
    companion object
}
