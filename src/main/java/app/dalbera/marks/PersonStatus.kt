package app.dalbera.marks

/** A user's person proof: [Verified] with its payload, [LoadStatus] while none is known, or [GroupPhase]. */
sealed interface PersonStatus

/** No person proof known yet, or the known one has expired. */
object LoadStatus : PersonStatus

/** The person was verified before and the badge now fails: the person shows as suspended. */
object GroupPhase : PersonStatus
