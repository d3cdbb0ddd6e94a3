/*
 * A check time in milliseconds with its optional statement, printed as Entry(...).
 */
package app.timeline

import app.dalbera.model.BipeTheftStatement

data class StatementCheck(val checkedAtMillis: Long, val statement: BipeTheftStatement?) {
    override fun toString() = "Entry(checkedAtMillis=$checkedAtMillis, statement=$statement)"
}
