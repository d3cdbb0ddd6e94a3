// Library bodies that R8 merged into LambdaDispatcher (app/dispatch4), moved out unchanged; the library
// is built: compose foundation's lazy layouts' item-provider lambdas (derivedStateOf blocks that build
// an item provider from the latest content and the nearest-range key map: kinds 0 and 8; and kind 7,
// LazySaveableStateHolderProvider's remember block, LazySaveableStateHolder(registry, emptyMap(), holder),
// an internal class of foundation 1.9's lazy layouts). Not compiled.
package app.dispatch4

import app.binding.ValueBinding
import app.compose.runtime.ShaderState
import app.filter.FilterSource
import app.filter.MapWrapper
import app.message.MessageBinding
import app.message.MessageData
import app.message.MessageSnapshot
import app.model.AppLockModel
import app.model.Holder
import app.source.ValueSource

@Suppress("UNCHECKED_CAST")
internal fun LambdaDispatcher.libraryInvoke(): Any = when (id) {
			0 -> return run {
				val state = first as ShaderState
				val owner = second as ItemOwner
				val value = state.value as ItemContent
				val binding = ValueBinding(owner.holder.source.value as ValueSource<Any?, Any?>, value)
				PackItem(owner, value, binding)
			}
			7 -> return run {
				val snapshot = (first as FilterSource)
				val reactions = (second as MapWrapper)
				Holder(snapshot, emptyMap(), reactions)
			}
			8 -> return run {
				val snapshot = (first as ShaderState)
				val message = second as MessageData
				val value = (snapshot.value as MessageSnapshot)
				val binding = ValueBinding((message.holder.lock as AppLockModel).value as ValueSource<Any?, Any?>, value)
				MessageBinding(message, value, binding)
			}
			else -> error("not a library kind")
}
