package app.timeline

import java.io.File

/**
 * Groups picked files under one label, which may be null.
 */
class FileBundle(val files: List<PickedFile>, val label: String?)

/** A picked file and its MIME type, as the media sender takes them. */
typealias PickedFile = Pair<File, String?>
