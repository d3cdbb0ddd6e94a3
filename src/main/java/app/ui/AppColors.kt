package app.ui

import app.dalbera.ui.BipeColors

/** The palette type under the names the screens use. */
typealias AppColors = BipeColors
typealias ThemeColors = BipeColors
