package app.api.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

@Serializable
class BusyImports(
  val imports: @Contextual List<Any>,
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BusyImports) return false

    if (imports != other.imports) return false

    return true
  }

  override fun hashCode(): Int {
    return imports.hashCode()
  }

  override fun toString(): String {
    return "BusyImports(imports=$imports)"
  }
}
