package app.agenda

/** Where the work team (interno) of a business stands: still to set up, or ready. */
enum class Phase { SETUP, READY }
