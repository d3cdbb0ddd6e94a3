package app.chat

import app.timeline.ForwardChat

/**
 * Key selectors of lazy lists, handed a list's item by app.actions.IndexedCallback (its kinds 23 to 29).
 * The tree builds one kind, 26: the forward picker's rows (app.timeline.TimelineLazyColumn), keyed by
 * their chat's room id, as LazyColumn needs one key a row.
 */
class DispatchFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = (item as ForwardChat).roomId
}
