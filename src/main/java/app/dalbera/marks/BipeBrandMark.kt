package app.dalbera.marks

/** How many verified marks are kept for a user. */
internal const val MARK_HEADER_LIMIT = 3

/**
 * A verified brand mark: the mark's id, the brand, the brand's display name, its CNPJ and the
 * label to show.
 */
data class BipeBrandMark(
	val id: String,
	val brand: String,
	val brandName: String,
	val cnpj: String,
	val label: String,
)
