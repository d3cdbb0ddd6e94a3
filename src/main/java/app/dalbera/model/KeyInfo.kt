/*
 * Holds a key value with the mutable list of its entry types.
 */
package app.dalbera.model

data class KeyInfo(val value: String, val types: ArrayList<TimelineEntryType>) {
    override fun toString(): String = "Key(value=$value, types=$types)"
}
