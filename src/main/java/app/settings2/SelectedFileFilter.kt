package app.settings2

import java.io.File
import java.io.FileFilter

/**
 * The file lists that account start reads, by [kind]: 2 the vault files that an earlier app left
 * moved aside ("bipe-account.fork", "bipe-account.fork.<time>"), any other kind the saved session
 * files ("<id>.bin").
 */
class SelectedFileFilter(private val kind: Int) : FileFilter {
    override fun accept(file: File): Boolean =
        file.isFile && when (kind) {
            2 -> file.name.startsWith("bipe-account.fork")
            else -> file.name.endsWith(".bin")
        }
}
