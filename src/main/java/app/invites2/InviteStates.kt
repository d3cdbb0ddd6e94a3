package app.invites2

import androidx.compose.ui.geometry.Offset

/** The boxed zero Offset that ResetStateAction's id 10 writes (Java can't box an Offset itself). */
fun zeroOffset(): Any = Offset(0L)
