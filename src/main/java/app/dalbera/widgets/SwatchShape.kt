package app.dalbera.widgets

import androidx.compose.foundation.shape.CircleShape

/** The shape of a palette swatch's inner mark (the app colours page). */
val SwatchShape = CircleShape
