package calls

/** The signed-in account that the invite screen's button acts for (DispatchTask branch 13). */
typealias CallArgs = app.matrix.AccountSession
