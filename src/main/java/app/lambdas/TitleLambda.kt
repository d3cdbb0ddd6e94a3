package app.lambdas

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/** A grid section's title row: the text of [titleRes] (kind 3: the sticker picker's favourites and recents). */
@Suppress("UNUSED_PARAMETER")
fun TitleLambda(titleRes: Int, kind: Int): @Composable LazyGridItemScope.() -> Unit = {
    Text(stringResource(titleRes), style = MaterialTheme.typography.labelLarge)
}
