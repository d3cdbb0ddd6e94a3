package app.dalbera.widgets

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A row's menu button: a 40 dp touch target. */
fun menuButtonSize(modifier: Modifier): Modifier = modifier.size(40.dp)
