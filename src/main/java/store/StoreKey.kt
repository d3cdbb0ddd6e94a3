package store

/** A key under which a sync keeps its state. */
interface StoreKey
