package app.service

import app.dalbera.ui.Constants

/** The account behind the link service: the app's official account. */
object ServiceAccount {
    val userId: String get() = Constants.officialUserIds.first()
}
