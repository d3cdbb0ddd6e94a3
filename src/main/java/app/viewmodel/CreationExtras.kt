/*
 * Holds extras in an insertion-ordered map; equality and hash are final and compare only the map
 * contents, whatever the subclass.
 */
package app.viewmodel

import java.util.LinkedHashMap

public abstract class CreationExtras {
    public val extras: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    final override fun equals(other: Any?): Boolean =
        other is CreationExtras && extras == other.extras

    final override fun hashCode(): Int = extras.hashCode()

    final override fun toString(): String = "CreationExtras(extras=$extras)"
}
