package app.settings2

/**
 * Carries a PinWaysOut value so it can travel as a CallJob.
 */
data class Ways(
    val ways: PinWaysOut,
) : CallJob
