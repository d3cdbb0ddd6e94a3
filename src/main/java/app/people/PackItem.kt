package app.people

/**
 * An item that [CaseInsensitiveComparator] kind 0 orders by its entry's name: the one member of it,
 * and of its entry, that any file reads.
 */
class PackItem(val entry: Entry) {
    class Entry(val name: String)
}
