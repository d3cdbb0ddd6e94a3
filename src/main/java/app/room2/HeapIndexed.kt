package app.room2

/** An entry of a group's invite list. */
interface HeapIndexed
