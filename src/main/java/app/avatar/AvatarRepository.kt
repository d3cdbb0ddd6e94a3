package app.avatar

/** Where the prompts' avatars load from: the account's media repository. */
typealias AvatarRepository = app.appearance.ProfileRepository
