package app.agenda

/** A destination at the root of the business flow (Welcome). */
interface RootDestination
