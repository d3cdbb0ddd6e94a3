package app.api

/**
 * Base for read-only maps backed by [p2.c_2]; the mutating members are rejected as for any read-only Kotlin map.
 */
@Suppress("UNCHECKED_CAST")
abstract class ReadOnlyMapBase<K, V> : Map<K, V> {
    /**
     * The size is read from N on the backing p2.c_2.
     */
    final override val size: Int
        get() = (this as p2.c_2<*, *>).N

    final override fun isEmpty(): Boolean = (this as p2.c_2<*, *>).N == 0

    override fun containsValue(value: V): Boolean {
        return entries.any { (it.value == value) }
    }

    final override val values: Collection<V>
        get() = ff.k_2(1, this as p2.c_2<K, V>) as Collection<V>

    final override val entries: Set<Map.Entry<K, V>>
        get() = p2.i_2(this as p2.c_2<K, V>, 0) as Set<Map.Entry<K, V>>

    final override val keys: Set<K>
        get() = p2.i_2(this as p2.c_2<K, V>, 1) as Set<K>

    final override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Map<*, *>) return false
        // A size mismatch rules out equality before any entry is compared.
        if (size != other.size) return false
        // Every entry of the other map has to be present here with an equal value
        return other.entries.all {
            val key = it.key
            val ourValue = (this as Map<Any?, V>)[key]

            if (it.value != ourValue) return@all false

            // A null value must also have its key present here, so an absent key does not match a
            // key mapped to null.
            return@all (ourValue != null || (this as Map<Any?, V>).containsKey(key))
        }
    }

    final override fun hashCode(): Int {
        // Equal maps hash alike because the hash is taken from the entry set.
        return entries.hashCode()
    }

    final override fun toString(): String {
        // Each entry is formatted here, with a guard against the map appearing inside itself.
        return entries.joinToString(", ", "{", "}") {
            (if (it.key === this) "(this Map)" else it.key.toString()) + "=" + (if (it.value === this) "(this Map)" else it.value.toString())
        }
    }
}
