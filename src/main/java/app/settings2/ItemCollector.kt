/*
 * Function object that appends one entry to the given AttachmentList each time it is invoked with
 * a value. The constructor's kind number picks how that untyped value is cast and wrapped: 0 maps
 * settings groups, 1 and 2 wrap ListFilter values in PeopleRoute, and every other kind adds the
 * value as a Marker.
 */
package app.settings2

import app.dalbera.ui.SettingsGroup
import app.people.ListFilter
import app.attachment.AttachmentList

class ItemCollector(private val items: AttachmentList, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // The caller must pass a SettingsGroup when kind is 0, or this cast throws
                // ClassCastException.
                val settingsGroup = value as SettingsGroup
                // NOTIFICATIONS gets the shared NotificationsHeader object instead of a GroupItem,
                // and every other group is wrapped.
                val groupItem: Any = if (settingsGroup == SettingsGroup.NOTIFICATIONS) {
                    NotificationsHeader
                } else {
                    GroupItem(settingsGroup)
                }
                items.add(groupItem)
            }

            1 -> {
                val friendRequests = PeopleRoute(value as ListFilter)
                items.add(friendRequests)
            }

            2 -> {
                val circle = PeopleRoute(value as ListFilter)
                items.add(circle)
            }

            3 -> {
                items.add(value as Marker)
            }

            else -> {
                items.add(value as Marker)
            }
        }
    }
}
