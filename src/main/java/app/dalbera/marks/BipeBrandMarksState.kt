package app.dalbera.marks

/** [endedBrand] is the brand name of a remembered mark that the user no longer has. */
data class BipeBrandMarksState(
	val marks: List<BipeBrandMark> = emptyList(),
	val endedBrand: String? = null,
)
