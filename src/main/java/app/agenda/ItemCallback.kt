package app.agenda

/**
 * A list's key selector, as IndexedCallback's kinds 14 to 23 read it: handed a list's item, it gives
 * that item's key. No file builds one.
 */
interface ItemCallback : (Any?) -> Any?
