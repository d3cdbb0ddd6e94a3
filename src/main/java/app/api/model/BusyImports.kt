/*
 * Holds a list of BipeBusyImport values and compares, hashes and prints by that list alone. The
 * companion exposes BusyImportsSerializer and a lazily built list serializer. Deserialization goes
 * through the internal constructor, which takes a mask of the elements read and passes the raw
 * list with bit 0 to requireSeen before casting it.
 */
package app.api.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.Serializable

@Serializable
class BusyImports(
  val imports: List<BipeBusyImport>,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BusyImports) return false

    // Two instances are equal when their lists hold equal elements in the same order.
    if (imports != other.imports) return false

    return true
  }

  override fun hashCode(): Int {
    return imports.hashCode()
  }

  override fun toString(): String {
    return "BusyImports(imports=$imports)"
  }

    companion object {
        fun serializer(): kotlinx.serialization.KSerializer<BusyImports> = BusyImportsSerializer

        /** Slot 0 holds the serializer of List<BipeBusyImport>. */
        val serializers: Array<Lazy<kotlinx.serialization.KSerializer<List<BipeBusyImport>>>> = Array(1) { lazy(LazyThreadSafetyMode.PUBLICATION) { ListSerializer(BipeBusyImport.serializer()) } }
    }

    /** The deserializer's constructor: bit i of [seen0] is set when element i was read. */
    @Suppress("UNCHECKED_CAST")
    internal constructor(seen0: Int, imports: Any?) : this(
        imports = requireSeen(seen0, 0, BusyImportsSerializer.descriptor, imports) as List<BipeBusyImport>,
    )
}
