package app.model

import android.graphics.drawable.Drawable

/** Decodes [bytes] into a drawable; null when they don't decode as an image. */
fun loadDrawable(bytes: ByteArray): Drawable? = Drawable.createFromStream(bytes.inputStream(), null)
