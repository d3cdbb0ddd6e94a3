// Library body that R8 merged into SessionCoroutine, moved out unchanged; the library is built:
// branch 0 is material3's AnchoredDraggableState.anchoredDrag, over its private restartable
// (androidx.compose.material3.internal). Not compiled.
package app.bootstrap

internal suspend fun SessionCoroutine.libraryRun(branch: Int, first: Any?, second: Any?, third: Any?): Any? = when (branch) {
        0 -> {
            val holder = first as SessionHolder
            // The holder takes the new value before the provider and task are built around it.
            holder.update(second)
            androidx.compose.material3.internal.a_2.a(
                SessionValueProvider(holder, 1),
                SuspendTask(third as Function4, holder, null, 17),
            )
            Unit
        }
        else -> Unit
}
