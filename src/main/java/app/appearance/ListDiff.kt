package app.appearance

import org.gallarel.rustcomponents.sdk.Disposable

/**
 * One change to a list that the SDK streams (rooms, timeline items), in the app's own form; see
 * [applyUpdate].
 */
interface ListDiff

object Clear : ListDiff {
    override fun toString(): String = "Clear"
}

data class PushFront(val value: Disposable?) : ListDiff

data class PushBack(val value: Disposable?) : ListDiff

object PopFront : ListDiff {
    override fun toString(): String = "PopFront"
}

object PopBack : ListDiff {
    override fun toString(): String = "PopBack"
}
