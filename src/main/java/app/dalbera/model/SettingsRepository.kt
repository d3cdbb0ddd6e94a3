package app.dalbera.model

/** The notices kept for an account's settings. */
interface SettingsRepository
