package app.agenda

/** The values that SetFlagAction puts in a state: kinds 13 and 14 choose between the two modes, 26 and 27 between the two markers. */
object DefaultMode

object AlternateMode

object DefaultMarker

object AlternateMarker
