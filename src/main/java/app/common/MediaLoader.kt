package app.common

import app.appearance.ProfileRepository

/** What loads a room's media: the profile repository, whose client the media cache reads. */
typealias MediaLoader = ProfileRepository
