/*
 * Pairs an ImageVector with integer configuration flags; equality compares both values.
 */
package app.theme

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorEntry(val imageVector: ImageVector, val configFlags: Int)
