/*
 * Turns recognized segments into paragraphs. toPieces puts a period after every segment when none
 * carries sentence punctuation, and gives each piece after the first a leading space and a 1.2
 * pause. formatParagraphs splits pieces into paragraphs by length, sentence ends and pause. It
 * collapses whitespace, capitalizes and closes each paragraph, and joins them with blank lines.
 */
package speech

private val whitespace = Regex("\\s+")

internal fun CharSequence.endsSentence(): Boolean {
  // Trailing whitespace is ignored; empty or blank text never ends a sentence.
  val last = trim().lastOrNull() ?: return false
  return last in ".!?…"
}

internal fun formatParagraphs(pieces: ArrayList<Piece>): String {
  val paragraphs = ArrayList<String>()
  val current = StringBuilder()
  for (piece in pieces) {
    val length = current.trim().length
    if (length > 0) {
      val sentenceBreak = current.endsSentence()
      val longPause = piece.pause >= 1.2 && sentenceBreak
      // Example: 130 chars ending in "." followed by a 1.2 pause starts a new paragraph.
      val veryLong = length >= 120 && (longPause || piece.pause >= 1.2 * 2)
      // At 360 chars or more, a sentence end alone splits, whatever the pause.
      val bounded = length >= 360 && sentenceBreak
      if (veryLong || bounded) {
        paragraphs.add(current.toString())
        current.setLength(0)
      }
    }
    current.append(piece.text)
  }
  paragraphs.add(current.toString())
  return paragraphs
    .map { paragraph ->
      paragraph.trim()
        .split(whitespace)
        .filter(String::isNotEmpty)
        .joinToString(" ")
        .let {
          when {
            it.isEmpty() -> ""
            else -> it.replaceFirstChar { c -> c.uppercase() }.let { capitalized ->
              if (capitalized.endsSentence()) capitalized else "$capitalized."
            }
          }
        }
    }
    .filter(String::isNotEmpty)
    .joinToString("\n\n")
}

internal fun toPieces(segments: ArrayList<String>): ArrayList<Piece> {
  val punctuated = segments.any { s -> s.any { it in ".!?…" } }
  val pieces = ArrayList<Piece>(segments.size)
  for ((i, part) in segments.withIndex()) {
    val text = if (punctuated || part.endsSentence()) part else "${part.trimEnd()}."
    pieces.add(Piece(if (i == 0) text else " $text", pause = if (i == 0) 0.0 else 1.2))
  }
  return pieces
}
