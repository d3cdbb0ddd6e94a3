package app.account2

import java.time.Instant

/** No phone number is linked, so nothing expires. */
object NoExpiry : BipePhoneLinkState()

/** A linked number whose confirmation is more than 30 days away ([by]), or has no date. */
data class FreshState(val by: Instant?) : BipePhoneLinkState()
