package app.agenda

/** The steps of the booking wizard, in the order a client goes through them. */
enum class BookingStep { SERVICE, PERSON, TIME, CONFIRM }
