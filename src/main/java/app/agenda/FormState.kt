package app.agenda

/** A form's state: its two leading fields, its [text] and whether it may be edited (StateUpdateAction's kind 2 resets it). */
data class FormState(val first: Any?, val second: Any?, val text: String, val editable: Boolean)
