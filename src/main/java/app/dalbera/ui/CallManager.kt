package app.dalbera.ui

import androidx.compose.ui.graphics.Color

/** The tone of a shape in the drawn chat background: one of the palette's chat background colours. */
enum class CallManager {
    BLOB,
    BLOB_DEEP,
    MARK,
    MARK_ALT,
    FRUIT,
    FRUIT_FILL,
    ;

    fun resolve(colors: BipeColors): Color = when (this) {
        BLOB -> colors.chatBlob
        BLOB_DEEP -> colors.chatBlobDeep
        MARK -> colors.chatMark
        MARK_ALT -> colors.chatMarkAlt
        FRUIT -> colors.chatFruit
        FRUIT_FILL -> colors.chatFruitFill
    }
}
