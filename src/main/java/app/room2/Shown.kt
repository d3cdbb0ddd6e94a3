/*
 * Immutable PrivacyOption value holding a handle with enabled and working flags.
 */
package app.room2

data class Shown(
    val handle: String,
    val enabled: Boolean,
    val working: Boolean,
) : PrivacyOption
