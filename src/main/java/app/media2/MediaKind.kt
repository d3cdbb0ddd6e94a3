package app.media2

/** The kind of a media message in the timeline; each has its own label (MediaMessage.kindLabelRes). */
enum class MediaKind { IMAGE, VIDEO, FILE, STICKER }
