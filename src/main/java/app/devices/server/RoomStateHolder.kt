package app.devices.server

/**
 * The homeserver's web sign-in (UseCaseRegistry.login) ended on a page other than a device's
 * consent page; [path] is the path of the page reached.
 */
class RoomStateHolder(val path: String) : Exception("no device consent page at $path")
