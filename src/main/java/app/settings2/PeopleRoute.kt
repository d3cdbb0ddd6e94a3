/*
 * Wraps a ListFilter as a Marker value whose equality, hash code and text form depend only on that
 * filter, so two routes with equal filters compare equal.
 */
package app.settings2

import app.people.ListFilter

class PeopleRoute(route: ListFilter) : Marker {
    val route: ListFilter = route

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PeopleRoute) {
            return false
        }
        if (route != other.route) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return route.hashCode()
    }

    override fun toString(): String {
        return "People(route=" + route + ")"
    }
}
