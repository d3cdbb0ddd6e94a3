package app.sticker

import android.content.Context
import android.net.Uri
import app.dalbera.model.BipeSuspendTask
import app.stickers.StickerUpload

/** The stickers of picked files (images, or zips of images), each shortcode once (BipeSuspendTask's file kind). */
@Suppress("UNCHECKED_CAST")
internal fun readStickerUploads(sources: List<Uri>, context: Context): List<StickerUpload> =
    BipeSuspendTask(10, sources, context)() as List<StickerUpload>
