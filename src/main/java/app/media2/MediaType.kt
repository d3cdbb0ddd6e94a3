package app.media2

/** The tab that a room's shared-items page shows: its pictures and videos, or its files. */
enum class MediaType { MEDIA, FILES }
