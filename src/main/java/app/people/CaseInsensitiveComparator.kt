/*
 * Compares two values by a lowercased name, reading it from PackItem when kind is 0, from
 * InviteTarget when kind is 1, and from Person for any other kind.
 */
package app.people

import java.util.Locale

/** Orders items by name, ignoring case. */
class CaseInsensitiveComparator(private val kind: Int) : Comparator<Any> {
    /**
     * Both arguments must be of the type kind expects, or the cast throws ClassCastException. With
     * Locale.ROOT, "Alice" and "alice" give 0 on every device.
     */
    override fun compare(first: Any, second: Any): Int {
        return when (kind) {
            0 -> compareValues(
                (first as PackItem).entry.name.lowercase(Locale.ROOT),
                (second as PackItem).entry.name.lowercase(Locale.ROOT),
            )
            1 -> compareValues(
                (first as InviteTarget).name.lowercase(Locale.ROOT),
                (second as InviteTarget).name.lowercase(Locale.ROOT),
            )
            else -> compareValues(
                (first as Person).displayName.lowercase(Locale.ROOT),
                (second as Person).displayName.lowercase(Locale.ROOT),
            )
        }
    }
}
