/*
 * A list change that carries values to append; equality, hash code and text form all depend only
 * on the values list.
 */
package app.appearance

class AppendValues(val values: List<Any?>) : ListDiff {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppendValues) return false
        if (values != other.values) return false
        return true
    }

    override fun hashCode(): Int {
        return values.hashCode()
    }

    override fun toString(): String {
        return "Append(values=${values})"
    }
}
