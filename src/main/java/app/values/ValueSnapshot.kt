package app.values

/** A value picked in a form, as a whole (StateSetter's kind 1 stores it in its state). */
class ValueSnapshot
