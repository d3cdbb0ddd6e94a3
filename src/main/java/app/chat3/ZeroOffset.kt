@file:JvmName("ZeroOffset")

package app.chat3

import androidx.compose.ui.geometry.Offset

/** Offset.Zero, boxed, as the Java actions store it in a state (Java can't box an inline class). */
val boxedZeroOffset: Any get() = Offset.Zero
