package app.dispatch

import app.dalbera.ui.BipeColors

typealias AppColors = BipeColors

/** The rooms whose request rows carry the flag mark ([app.widgets.Indicator]). */
object FlaggedRooms {
    val roomIds: MutableSet<String> = java.util.concurrent.ConcurrentHashMap.newKeySet()
}
