package app.dalbera.ui

/**
 * How a settings row behaves: LINK opens a page, CHOICE opens a list of options, SWITCH toggles,
 * INFO only shows a value, DESTRUCTIVE is drawn in the error colour, URL opens a web page.
 * (app.ui.SettingsValueKind was its other name.)
 */
enum class SettingKind {
    LINK,
    CHOICE,
    SWITCH,
    INFO,
    DESTRUCTIVE,
    URL,
}
