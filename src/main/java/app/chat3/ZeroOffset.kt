@file:JvmName("ZeroOffset")

package app.chat3

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.IntOffset

/** Offset.Zero, boxed, as the Java actions store it in a state (Java can't box an inline class). */
val boxedZeroOffset: Any get() = Offset.Zero

/** IntOffset.Zero, boxed, as AgendaSetupViewModel's kinds 26 and 27 return it. */
val boxedZeroIntOffset: Any get() = IntOffset.Zero
