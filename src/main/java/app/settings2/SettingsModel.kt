package app.settings2

/** The settings screen's model, which its callers name SettingsModel or AccountSettingsModel. */
typealias SettingsModel = AssistantSettingsStore
typealias AccountSettingsModel = AssistantSettingsStore
