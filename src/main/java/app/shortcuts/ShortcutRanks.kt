package app.shortcuts

import app.actions.AppShortcut

/** Ranks of the launcher's dynamic shortcuts: the app's own shortcuts first, the chats after them. */
object ShortcutRanks {
    val base: Int = AppShortcut.entries.size
}
