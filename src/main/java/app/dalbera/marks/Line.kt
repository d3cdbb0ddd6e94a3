/*
 * Pairs a PixPreview key with an optional string argument.
 */
package app.dalbera.marks

internal data class Line(
    val key: PixPreview,
    val arg: String?,
)
