package app.account2

/**
 * Age signal: where it came from ([source]), the optional [lower] and
 * [upper] bounds, and the optional [method].
 */
data class BipeAgeSignal(
    val source: String,
    val lower: Int?,
    val upper: Int?,
    val method: String?,
) {
    companion object {
        /**
         * Value meaning no signal: source "none", with no bounds and no method.
         */
        val NONE = BipeAgeSignal("none", null, null, null)
    }
}
