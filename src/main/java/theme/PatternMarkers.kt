package theme

import app.dalbera.ui.MapMarker

/**
 * Where the chat background pattern places its icons in its 480-unit tile. The first commit ships no placement
 * data, so this is a plain placeholder: the one placeholder icon on a 4 x 4 grid, every other one turned.
 */
val patternMarkers: List<MapMarker> = (0 until 16).map { i ->
    MapMarker(60f + 120f * (i % 4), 60f + 120f * (i / 4), 40f, if (i % 2 == 0) 0f else 45f, false, 0)
}
