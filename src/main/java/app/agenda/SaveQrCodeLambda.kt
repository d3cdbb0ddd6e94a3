package app.agenda

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** Exports the QR for [secondary] as a PNG (constant 0) or as an SVG. */
class SaveQrCodeLambda(
    val primary: Context,
    val secondary: String,
    val constant: Int,
) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(viewModelScope: CoroutineScope) {
            // Only constant 0 gives a PNG. Every other value shares an SVG, each under a fixed
            // file name.
            when (constant) {
                0 -> sharePngImage(primary, secondary, "acme-qr.png")
                else -> shareSvgImage(primary, secondary, "acme-qr.svg")
            }
        }
    }
