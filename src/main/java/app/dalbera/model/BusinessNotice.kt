/*
 * Pairs an account user id with a notice kind, as a SettingsRepository.
 */
package app.dalbera.model

data class BusinessNotice(val accountUserId: String, val kind: String) : SettingsRepository
