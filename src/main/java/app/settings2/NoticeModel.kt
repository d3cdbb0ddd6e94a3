package app.settings2

import kotlinx.coroutines.flow.MutableStateFlow

/** A notice for the user, by its string resource, until it is dismissed. */
class NoticeModel {
    val notice = MutableStateFlow<Int?>(null)

    fun dismiss() {
        notice.value = null
    }
}
