package app.gallery

/** A room's media as the media viewer's overlay (ScreenContents' MediaViewerOverlay) names it: the timeline's message that holds it. */
typealias GalleryMedia = app.timeline.TimelineMessage
