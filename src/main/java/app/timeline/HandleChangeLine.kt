package app.timeline

import app.api.model.HandleChange

/** A handle-change system line: the [change] and its text. */
data class HandleChangeLine(val change: HandleChange, val name: String)
