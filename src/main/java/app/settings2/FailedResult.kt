package app.settings2

/**
 * A CallJob failure carrying only its text; two are equal when their texts match.
 */
data class Failed(val text: String) : CallJob
