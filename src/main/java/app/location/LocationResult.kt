package app.location

/** Where finding the own position stands: not asked yet, searching, none to be had, or [Found]. */
sealed interface LocationResult {
    object Idle : LocationResult

    object Finding : LocationResult

    /** No provider answered or no location permission was granted. */
    object Unavailable : LocationResult
}

/** No location permission was granted, so there is no position to show. */
val PermissionDenied: LocationResult = LocationResult.Unavailable
