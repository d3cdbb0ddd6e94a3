package app.chat.ui

/** Where a voice message stands: being recorded, or being sent. */
enum class VoiceState { RECORDING, SENDING }
