package app.bootstrap

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.PropertyReference0Impl

class StateValueGetter(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    /**
     * The receiver must be a MutableState, or this throws ClassCastException.
     */
    override fun get(): Any? = (receiver as MutableState<*>).value
}
