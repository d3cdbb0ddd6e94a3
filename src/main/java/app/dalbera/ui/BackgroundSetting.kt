package app.dalbera.ui

/**
 * The chat background the user picks in settings: the brand-mark pattern, the fruit blobs, the
 * palette's chat colour, or the plain surface. The key is what is stored under "chatBackground".
 */
enum class BackgroundSetting(val key: String) {
    MARCA("marca"),
    FRUTAS("frutas"),
    COR("cor"),
    LISO("liso"),
    ;

    val id: Int get() = ordinal

    companion object {
        val DEFAULT = MARCA

        val all: List<BackgroundSetting> = entries

        /** The soft blobs of the fruit background, placed as fractions of the screen. */
        val blobShapes = listOf(
            BlobShape(0.15f, 0.1f, 0.45f, CallManager.BLOB),
            BlobShape(0.9f, 0.35f, 0.4f, CallManager.BLOB_DEEP),
            BlobShape(0.2f, 0.7f, 0.5f, CallManager.BLOB_DEEP),
            BlobShape(0.85f, 0.95f, 0.45f, CallManager.BLOB),
        )

        /** The marks laid over the blobs of the fruit background. */
        val markShapes = listOf(
            MarkShape(0.1f, 0.25f, 0.18f, 0.8f, CallManager.FRUIT),
            MarkShape(0.65f, 0.12f, 0.12f, 0.7f, CallManager.MARK),
            MarkShape(0.7f, 0.55f, 0.2f, 0.8f, CallManager.FRUIT_FILL),
            MarkShape(0.15f, 0.85f, 0.14f, 0.7f, CallManager.MARK_ALT),
        )
    }
}
