package app.agenda

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.room2.SectionTitle
import chat.bipe.app.R

/**
 * A sub-heading above a group of rows when a list is grouped by category;
 * rows without a category fall under the "uncategorised" label.
 */
@Composable
internal fun LazyItemScope.CategoryHeaderItem(category: String?, context: Context) {
    // Rows with a null category are grouped under the localized uncategorised label.
    val label = category ?: context.getString(R.string.bipe_catalog_uncategorised)
    SectionTitle(label)
}
