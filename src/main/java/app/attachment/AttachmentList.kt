package app.attachment

import androidx.compose.runtime.snapshots.SnapshotStateList

/** A picked set that a screen adds to, removes from and clears, as its readers observe it (the ids of a service's agendas). */
typealias AttachmentList = SnapshotStateList<Any?>
