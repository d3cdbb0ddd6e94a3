/*
 * Wraps one MediaMessage as message body content, printed as Media(media=...).
 */
package app.media2

data class MediaEvent(val media: MediaMessage) : MessageBodyContent {
    override fun toString(): String = "Media(media=$media)"
}
