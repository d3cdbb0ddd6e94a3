package app.dispatch4

/**
 * A list's key selector handed an item's index too, as app.agenda.IndexedCallback's kind 5 reads it:
 * handed the index and the item, it gives that item's key. No file builds one.
 */
interface IndexedPairAction : (Int, Any?) -> Any?
