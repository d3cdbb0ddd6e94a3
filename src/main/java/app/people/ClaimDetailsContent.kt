package app.people

/** ScreenLambda under the name that the claim page (settings2/UiLambda body 3) builds its proof (kind 10) and domains (kind 11) by. */
typealias ClaimDetailsContent = ScreenLambda
