package app.icons

/** The app's icon set under the name that the hand-compiled list items give it. */
typealias ArchiveStatus = app.ui.icons.AppIcon
