package app.feature.settings

/** The handle removal's request as BackgroundJob (kind 9) names it: handle.HandleCheckTask's kind 3. */
typealias HandleSettingsEffect = handle.HandleCheckTask
