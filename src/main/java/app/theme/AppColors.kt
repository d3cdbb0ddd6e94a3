package app.theme

import app.dalbera.ui.BipeColors

/** The palette type under the names the screens use. */
typealias AppColors = BipeColors
typealias ThemeColors = BipeColors

/** Thrown where an exhaustive when meets a value it doesn't know. */
typealias IllegalInviteStatusException = NoWhenBranchMatchedException
