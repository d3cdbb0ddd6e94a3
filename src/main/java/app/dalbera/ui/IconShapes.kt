package app.dalbera.ui

/**
 * The chat background pattern's icons, as path commands in a 48-unit box (see PieceRenderer.parsePath): outlined,
 * stroked and filled paths. The first commit ships no icon art, so this is a plain placeholder: one solid diamond.
 */
object IconShapes {
    @JvmField
    val smallIconStyle: Lazy<List<ListTriple>> = lazy {
        listOf(
            ListTriple(
                emptyList<FloatArray>(),
                emptyList<FloatArray>(),
                listOf(floatArrayOf(0f, 24f, 8f, 1f, 40f, 24f, 1f, 24f, 40f, 1f, 8f, 24f, 9f)),
            ),
        )
    }
}
