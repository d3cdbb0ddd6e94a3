package app.shared

/** A click that hands [value] to [callback] (kind 11: a quote version's link opened, CallControls). */
class BoundCallback<T>(private val callback: (T) -> Unit, private val value: T, private val kind: Int) : () -> Unit {
    override fun invoke() = callback(value)
}
