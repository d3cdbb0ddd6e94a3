package app.chat

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

/** Sizes and shapes shared by the sign-up fields and buttons. */
object SignupDefaults {
    val MinHeight = 56.dp
    val FieldShape = RoundedCornerShape(16.dp)
    val ButtonShape = RoundedCornerShape(18.dp)
    val BadgeShape = RoundedCornerShape(18.dp)
}
