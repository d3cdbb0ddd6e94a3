/*
 * Gathers a sorted, de-duplicated contact list from every joined, non-space room. The other side
 * of a direct chat comes from the room's heroes, and group contacts come from the room's member
 * list. collectMembersSorted relies on fetchRoomMembers to page members in chunks; if room info or
 * the member iterator cannot be obtained, that room is skipped. Power-level helpers sit alongside.
 */
package app.room2

import app.dalbera.ui.Constants
import app.dalbera.ui.DefaultEventPermissions
import app.dalbera.model.TextFormat
import java.text.Collator
import org.gallarel.rustcomponents.sdk.Client
import org.gallarel.rustcomponents.sdk.Membership
import org.gallarel.rustcomponents.sdk.MembershipState
import org.gallarel.rustcomponents.sdk.NotificationPowerLevels
import org.gallarel.rustcomponents.sdk.PowerLevel
import org.gallarel.rustcomponents.sdk.PowerLevels
import org.gallarel.rustcomponents.sdk.Room
import org.gallarel.rustcomponents.sdk.RoomMember

/** 房间成员工具与发现逻辑。 */
object RoomMemberUtils {
    /**
     * 返回 [PowerLevel] 的数字值；无限时为 [Long.MAX_VALUE]。
     */
    fun value(powerLevel: PowerLevel): Long = when (powerLevel) {
        // Infinite maps to Long.MAX_VALUE so that it compares above every finite level.
        PowerLevel.Infinite -> Long.MAX_VALUE
        is PowerLevel.Value -> powerLevel.value
    }

    /**
     * 默认的房间权限级别。
     */
    fun defaultPowerLevels(): PowerLevels {
        val zero = 0
        // Arguments follow PowerLevels' own positional order. The event map is converted from Long
        // to Int with toInt, which keeps only the low 32 bits of each value.
        return PowerLevels(
            zero,
            zero,
            100,
            50,
            50,
            50,
            zero,
            NotificationPowerLevels(100),
            emptyMap(),
            @Suppress("UNCHECKED_CAST")
            (DefaultEventPermissions.eventPowerLevels as Map<String, Long>).mapValues { it.value.toInt() }
        )
    }

    val collator: Collator = Collator.getInstance().apply {
        strength = Collator.PRIMARY
    }

    // 不区分大小写的字母排序
    val comparator: (Person, Person) -> Int = { a, b ->
        a.displayName.lowercase().compareTo(b.displayName.lowercase())
    }

    /**
     * 汇总当前帐户所有房间的联系人。
     * 私聊房间里对方直接是联系人；群聊/公共房间里读取成员列表。
     *
     * @param client   已认证的 SDK 客户端
     * @param currentUserId  当前用户 ID，用于排除自己
     * @return 联系人人员按显示名字母排序
     */
    suspend fun collectMembersSorted(client: Client, currentUserId: String): List<Person> {
        // Keyed by user ID, so a person in several rooms appears once. The map keeps
        // first-insertion order even when an entry is overwritten, and that order decides how
        // equal names are ordered after sorting.
        val seen = mutableMapOf<String, Person>()
        for (room in client.rooms()) {
            // A room whose info cannot be read is skipped rather than ending the scan.
            val info = runCatching { room.roomInfo() }.getOrNull() ?: continue
            if (info.membership != Membership.JOINED || info.isSpace) continue
            // A null isDm counts as not a DM and takes the member-list path.
            if (info.isDm != true) {
                // 群聊：读取本地成员列表，跳过自己和服务成员
                val members = fetchRoomMembers(room, fromLocalOnly = true) ?: continue
                for (member in members) {
                    if (member.membership !is MembershipState.Join) continue
                    if (member.userId == currentUserId || member.userId in Constants.serviceIds) continue
                    // A group member overwrites an entry only if none exists or the stored name
                    // equals the user ID. For example, an entry for u1 named u1 is replaced by one
                    // named Ann, but Ann is never replaced. The DM path below only fills gaps.
                    val existing = seen[member.userId]
                    // 已有条目的显示名只是用户 ID 时，用成员资料覆盖
                    if (existing == null || existing.displayName == member.userId) {
                        seen[member.userId] = Person(
                            member.userId,
                            TextFormat.resolveDisplayName(
                                member.userId,
                                null,
                                member.displayName,
                                null,
                                app.people.Person.loaderFactory()
                            ),
                            member.avatarUrl,
                            null
                        )
                    }
                }
            } else {
                // 私聊：从 heroes 中取对方
                for (hero in info.heroes) {
                    if (hero.userId == currentUserId) continue
                    if (seen[hero.userId] == null) {
                        seen[hero.userId] = Person(
                            hero.userId,
                            TextFormat.resolveDisplayName(
                                hero.userId,
                                null,
                                hero.displayName,
                                null,
                                app.people.Person.loaderFactory()
                            ),
                            hero.avatarUrl,
                            null
                        )
                    }
                }
            }
        }
        // sortedWith is stable, so names that are equal after lowercasing keep map order; bob
        // sorts before Carol because the comparison runs on bob and carol.
        return seen.values.sortedWith(Comparator(comparator))
    }

    /**
     * 获取房间的成员；读取失败时返回 null。
     * [fromLocalOnly] 为 true 时使用 membersNoSync()；否则使用 members()。
     */
    suspend fun fetchRoomMembers(room: Room, fromLocalOnly: Boolean): List<RoomMember>? {
        val iter = runCatching {
            if (fromLocalOnly) room.membersNoSync() else room.members()
        }.getOrNull() ?: return null
        val result = mutableListOf<RoomMember>()
        while (true) {
            // Pages through members 200 at a time. A null or empty chunk ends the loop, so a room
            // with no members yields an empty list, not null.
            val chunk = iter.nextChunk(200u) ?: break
            if (chunk.isEmpty()) break
            result.addAll(chunk)
        }
        iter.destroy()
        return result
    }
}
