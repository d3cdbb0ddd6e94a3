/*
 * Timeline warnings with busy and failed flags; toString labels it State.
 */
package app.timeline

data class TimelineState(
    val warnings: List<Warning>,
    val busy: Boolean,
    val failed: Boolean,
) {
    override fun toString(): String = "State(warnings=$warnings, busy=$busy, failed=$failed)"
}
