package app.settings2

import app.api.model.BipeBooking

// The names that DeferredAction's kinds read, where the built classes hold them under others.

/** Since when a guarded phone is marked stolen (kind 4 asks to mark it while there is none): its stolenAt. */
val GuardedRow.markedAt get() = stolenAt

/** The business of a booking (kind 13 opens it): its businessId. */
val BipeBooking.business: String get() = businessId

/** A person to pick for a group (kind 17 toggles them): their user id. */
val app.room2.Person.id: String get() = userId

