// Library body that R8 merged into app.notifications.DispatchTask, moved out unchanged; the library
// is built: compose runtime-saveable 1.9's rememberSaveable update (SaveableHolder.update, over that
// package-private class's private registry, key, saver, value, inputs, entry and register(); branch
// 12, built by DispatchTask's SavedValueHolder constructor). Not compiled.
package app.notifications

internal fun DispatchTask.libraryInvoke(): Any {
        if (branch == 12) {
            val holder = scope as SavedValueHolder
            val saver = callback as ValueSaver
            val registry = context as SaveRegistry
            val holderKey = key as String
            val inputs = state as Array<Any?>
            var changed = false
            // The registry is compared by identity and the key by equality. Either change marks
            // the holder for re-registration.
            if (holder.registry !== registry) {
                holder.registry = registry
                changed = true
            }
            if (holder.key != holderKey) {
                holder.key = holderKey
                changed = true
            }
            // Saver, value and inputs are overwritten on every call, whether or not registry or
            // key changed.
            holder.saver = saver
            holder.value = payload
            holder.inputs = inputs
            // Re-register under the new registry or key so the value is saved there.
            val entry = holder.entry
            // Only a holder that already has an entry is moved. With no entry, nothing registers
            // here.
            if (entry != null && changed) {
                (entry as RegistryEntry).unregister()
                holder.entry = null
                holder.register()
            }
            return Unit
        }
    return Unit
}
