package app.timeline

/** The identity warnings that a room shows, while a verification runs ([busy]) or after it [failed]. */
data class IdentityWarningsState(
    val warnings: List<Warning>,
    val busy: Boolean,
    val failed: Boolean,
)
