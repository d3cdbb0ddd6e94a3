/*
 * Source variant wrapping an image file, printed as Image(file=...).
 */
package calvodex

import java.io.File

data class ImageSource(val file: File) : Source {
    override fun toString(): String = "Image(file=$file)"
}
