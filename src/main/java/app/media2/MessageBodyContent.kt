package app.media2

/** The media body of a message: a picture, video, file or sticker ([MediaEvent]) or a voice clip ([VoiceEvent]). */
sealed interface MessageBodyContent
