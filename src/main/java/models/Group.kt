package models

/** The account API that the invite screen's group link is made through (DispatchTask branch 13's group). */
typealias Group = app.api.model.ApiClient
