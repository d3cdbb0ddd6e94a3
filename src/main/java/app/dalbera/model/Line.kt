package app.dalbera.model

import java.time.Instant

/** A line: the fact, an optional count, and when it happened. */
data class Line(
    val fact: PeopleState,
    val count: Int?,
    val at: Instant,
)
