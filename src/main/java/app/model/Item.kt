package app.model

/** Any item of a list that SortComparator's kind 1 orders by its class (the order list's place of each class). */
typealias Item = Any
