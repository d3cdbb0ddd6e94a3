package app.appearance

import androidx.compose.ui.graphics.Path

/** One icon of the chat background pattern: outlined paths (filled, then stroked), stroked paths and filled paths. */
class ShapeSet(
    val outlinedPaths: List<Path>,
    val strokePaths: List<Path>,
    val filledPaths: List<Path>,
)
