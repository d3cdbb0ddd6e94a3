package app.location

/** A map request: which URL, centred where. */
internal data class Request(val url: String, val centre: MapPoint)
