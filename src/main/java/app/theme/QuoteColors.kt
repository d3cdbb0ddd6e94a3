package app.theme

/** The colours a quote request card draws with (QuoteCardContent): the app's palette. */
typealias QuoteColors = app.dalbera.ui.BipeColors
