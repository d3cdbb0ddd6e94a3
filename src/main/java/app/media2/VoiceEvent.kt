/*
 * Wraps one VoiceMessage as message body content, printed as Voice(voice=...).
 */
package app.media2

data class VoiceEvent(val voice: VoiceMessage) : MessageBodyContent {
    override fun toString(): String = "Voice(voice=$voice)"
}
