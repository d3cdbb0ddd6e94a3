/*
 * Runs a click action that either sends the stored text through a share chooser or copies it to
 * the clipboard with a toast, choosing by the variant number. Variants 0, 3 and the last branch
 * share plain text; 1 and 2 copy. Variant 4 also tries to attach a rendered image.
 */
package app.people

import android.content.Intent

class ShareOrCopyAction(private val variant: Int, private val context: android.content.Context, private val text: String) : () -> Unit {
    override fun invoke() {
        when (variant) {
            // share the text through a chooser
            0 -> {
                val text = this@ShareOrCopyAction.text
                // The chooser is created with a null title.
                context.startActivity(Intent.createChooser(Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text), null))
            }
            // copy the text and confirm with a toast
            1 -> {
                // If getSystemService returns null nothing is copied, yet the toast below still
                // shows; the clip's label is the text itself.
                val text = this@ShareOrCopyAction.text
                (context.getSystemService(android.content.ClipboardManager::class.java))?.setPrimaryClip(android.content.ClipData.newPlainText(text, text))
                app.appearance.Toaster.show(context, chat.bipe.app.R.string.bipe_app_copied)
            }
            // Same copy-and-toast steps as variant 1.
            2 -> {
                val text = this@ShareOrCopyAction.text
                (context.getSystemService(android.content.ClipboardManager::class.java))?.setPrimaryClip(android.content.ClipData.newPlainText(text, text))
                app.appearance.Toaster.show(context, chat.bipe.app.R.string.bipe_app_copied)
            }
            3 -> {
                context.startActivity(Intent.createChooser(Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text), null))
            }
            // share the text, with an image file attached when one can be made; toast on failure
            4 -> {
                val textRef = this@ShareOrCopyAction.text
                val intent = Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", textRef)
                // Any exception or null result from renderImageFile leaves the intent as a plain
                // text share.
                runCatching { calvodex.renderImageFile(context, textRef) }.getOrNull()?.let {
                    val uri = androidx.core.content.FileProvider.getUriForFile(context, context.packageName + ".media", it)
                    // The type becomes image/png, the text extra is kept, and read permission is
                    // granted for the stream URI.
                    intent.setType("image/png").putExtra("android.intent.extra.STREAM", uri).addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    // Setting clipData along with the grant flag lets the read permission apply to
                    // the URI when it passes through the chooser.
                    intent.clipData = android.content.ClipData.newRawUri(null, uri)
                }
                // Exceptions from startActivity are caught here and reported with a generic error
                // toast instead of being thrown.
                val launched = runCatching {
                    context.startActivity(Intent.createChooser(intent, null))
                }
                if (launched.isFailure) {
                    val msg = context.getString(chat.bipe.app.R.string.bipe_error_generic)
                    app.appearance.Toaster.show(msg)
                }
            }
            else -> {
                val text = this@ShareOrCopyAction.text
                context.startActivity(Intent.createChooser(Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", text), null))
            }
        }
    }
}
