package app.agenda

/** A colleague of the team chat as SeatListItem names it: the team's Person (InternoController's members). */
internal typealias BipeSeatMember = Person
