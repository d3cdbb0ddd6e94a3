package app.appearance

import app.dalbera.ui.BipeColors

/** The palette type under the name the screens use. */
typealias AppColors = BipeColors
