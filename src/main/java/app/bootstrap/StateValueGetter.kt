package app.bootstrap

import app.compose.runtime.a1_2
import kotlin.jvm.internal.PropertyReference0Impl

class StateValueGetter(
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference0Impl(receiver, owner, name, signature, flags) {
    /**
     * The receiver must be an a1_2, or this throws ClassCastException.
     */
    override fun get(): Any? = (receiver as a1_2<*>).value
}
