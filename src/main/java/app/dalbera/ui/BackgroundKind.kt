package app.dalbera.ui

import androidx.compose.ui.graphics.Color

/**
 * The accent palettes the user picks in settings. The key is what is stored under "palette" and
 * names the launcher alias; color is the swatch shown for the palette. The order is the order of
 * the palette names in settings.
 */
enum class BackgroundKind(val key: String, val color: Color) {
    DEFAULT("default", Color(0xFF802F7C)),
    ROSE("rose", Color(0xFF9F005D)),
    CARAMEL("caramel", Color(0xFF8F3300)),
    OLIVE("olive", Color(0xFF5C5000)),
    OCEAN("ocean", Color(0xFF005678)),
    VIOLET("violet", Color(0xFF4E4694)),
    ;

    companion object {
        val all: List<BackgroundKind> = entries

        /** The mark drawn inside every swatch. */
        val innerColor = Color.White
    }
}
