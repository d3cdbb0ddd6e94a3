package app.dalbera.model

/** No name mark: neither a verified name nor a suspension. */
object MarkerNone : ActionMarker

/** A suspended name or company mark. */
object MarkerSome : ActionMarker
