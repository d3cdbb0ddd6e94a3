package app.overlay

import androidx.compose.runtime.Composable

/** What QuoteCardContent's overlay box draws over its content; [Content]'s dismiss closes it. */
fun interface QuoteOverlay {
    @Composable
    fun Content(onDismiss: () -> Unit)
}
