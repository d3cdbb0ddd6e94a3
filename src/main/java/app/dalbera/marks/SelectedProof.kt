package app.dalbera.marks

/** The person proof picked for its detail sheet. */
data class SelectedProof(val proof: BipePersonProof)
