package app.appearance

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape

/**
 * The brand mark as the chat background and the placeholder avatar draw it. A plain placeholder:
 * one solid bubble, round but for its lower-left corner.
 */
object PatternShape : Shape by RoundedCornerShape(50, 50, 50, 12)
