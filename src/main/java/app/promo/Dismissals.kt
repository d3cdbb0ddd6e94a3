package app.promo

import kotlinx.coroutines.flow.MutableStateFlow

/** A stored dismissal of an item (settings2.ClickAction's kind 3 keeps one for an item whose action was refused). */
object Dismissed

/** The dismissals kept so far, by item id. */
object Dismissals {
    val dismissed = MutableStateFlow<Map<String, Dismissed>>(emptyMap())
}
