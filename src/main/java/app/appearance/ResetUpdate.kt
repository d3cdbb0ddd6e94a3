/*
 * Carries a full replacement list and prints under the name Reset.
 */
package app.appearance

data class ResetUpdate(val values: List<Any?>) : ListDiff {
    override fun toString(): String = "Reset(values=$values)"
}
