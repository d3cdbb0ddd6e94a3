package app.timeline

/**
 * Groups picked files under one label, which may be null.
 */
class FileBundle(val files: List<PickedFile>, val label: String?)
