/*
 * Enumerates four origins of a voice item: forwarded once, forwarded many times, recorded, or
 * file.
 */
package chat.bipe.core

enum class VoiceSource {
    FORWARDED,
    FORWARDED_MANY_TIMES,
    RECORDED,
    FILE;

    companion object
}
