package app.actions

import android.content.Context
import android.graphics.BitmapFactory
import java.io.File

/** The pixel sizes of picked images, read once per file version (path and modification time). */
class FileSizeCache private constructor() {
    private val sizes = HashMap<Pair<String, Long>, Pair<Int, Int>>()

    /** Width and height of the image in [file], from its header alone; -1 when it doesn't decode. */
    @Synchronized
    fun sizeOf(file: File): Pair<Int, Int> = sizes.getOrPut(file.path to file.lastModified()) {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.path, options)
        options.outWidth to options.outHeight
    }

    companion object {
        fun create(context: Context): FileSizeCache = FileSizeCache()
    }
}
