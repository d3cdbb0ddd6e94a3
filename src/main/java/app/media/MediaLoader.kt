package app.media

/** What loads a room's media, as ScreenContents names it: the same loader as app.common.MediaLoader. */
typealias MediaLoader = app.common.MediaLoader
