package app.agenda

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** [modifier] made [dp] square (LabelContent kind 28's spinner, which Java can't size: size's name is mangled). */
fun sized(modifier: Modifier, dp: Int): Modifier = modifier.size(dp.dp)

/** A spinner in [color] (a packed Color), for Java callers. */
@Composable
fun progress(modifier: Modifier, color: Long) = CircularProgressIndicator(modifier, Color(color.toULong()))
