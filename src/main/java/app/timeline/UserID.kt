package app.timeline

/** A Matrix user id, such as "@ana:example.org". */
typealias UserID = String
