package app.media.sniff

import calvodex.PixCheckedItem
import calvodex.ResultState

/** What one image given to the Pix check gave: too large to read, unreadable, or the QR payloads it holds. */
sealed interface DecodedImage

object TooLargeImage : DecodedImage

object UnreadableImage : DecodedImage

/** The payloads of the QR codes found in one image (none when it holds no code). */
class Payloads(val values: List<String>) : DecodedImage

/**
 * The Pix check of a share (BackgroundTask's kind 4): its outcome, the checked items, and whether
 * the outcome FAILED with an image file missing.
 */
data class ScanResult(val state: ResultState, val items: List<PixCheckedItem>, val unreadableFile: Boolean)
