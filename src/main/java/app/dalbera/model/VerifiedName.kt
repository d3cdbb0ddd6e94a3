/*
 * Wraps a name as an ActionMarker, printed as Verified(name=...).
 */
package app.dalbera.model

data class VerifiedName(
    val name: String,
) : ActionMarker {
    override fun toString(): String = "Verified(name=$name)"
}
