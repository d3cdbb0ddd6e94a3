package app.settings2

import app.settings.BipeAccountWays

/**
 * Carries the account's ways out of a forgotten PIN so they can travel as a CallJob.
 */
data class Ways(
    val ways: BipeAccountWays,
) : CallJob
