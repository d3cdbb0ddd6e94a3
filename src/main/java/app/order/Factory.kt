package app.order

/**
 * A list's key selector, as app.actions.IndexedCallback's kind 1 reads it: handed a list's item, it
 * gives that item's key. No file builds one, so which list it keys is not shown.
 */
interface Factory : (Any?) -> Any?
