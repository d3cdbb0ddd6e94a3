package app.actions

import org.gallarel.rustcomponents.sdk.ImageInfo
import org.gallarel.rustcomponents.sdk.VideoInfo

/** What an upload tells the server about its file: an image's, a video's or a plain file's info. */
sealed interface MediaItem

data class ImageAttachment(val info: ImageInfo) : MediaItem

data class VideoAttachment(val info: VideoInfo) : MediaItem
