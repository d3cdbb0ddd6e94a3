package app.dalbera.model

/** A typed handle that passes the local rules and is not known to be taken. */
object ProblemNone : ProblemMarker

/** No handle typed. */
object ProblemEmpty : ProblemMarker
