package app.design

import androidx.compose.foundation.shape.RoundedCornerShape

/** The outline of the app's icon: a square with rounded corners. */
val AppIconShape = RoundedCornerShape(percent = 22)
