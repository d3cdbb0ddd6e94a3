package app.dalbera.marks

/** A user's mark state plus when it stops being fresh. */
internal data class Entry(
	val state: BipeBrandMarksState,
	val expiryMillis: Long,
)
