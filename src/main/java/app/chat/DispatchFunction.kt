package app.chat

/**
 * Key selectors of lazy lists, handed a list's item by app.actions.IndexedCallback (its kinds 23 to 29): the first
 * commit's name, in TimelineLazyColumn and IndexedCallback, for the group that ComposableLambdas holds (its kind 26
 * is the forward picker's rows, keyed by their chat's room id, as here), so each kind runs there.
 */
class DispatchFunction(kind: Int) : (Any?) -> Any? by ComposableLambdas(kind)
