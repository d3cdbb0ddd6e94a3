/*
 * Adds a lazy-list section that draws one clickable row per element of items, and kind picks the
 * layout for the whole list. Kind 0 casts every element to HeroItem and shows a 32 dp avatar with
 * an optional subtitle. Any other kind casts every element to ChatSummary and shows a 40 dp avatar
 * with a chat-or-group label. Both layouts put the avatar beside a column whose top row holds the
 * weighted name and, when it applies, the official badge. A click passes the element itself to
 * onClick, typed as Any.
 */
package app.timeline

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.appearance.ProfileNames
import app.appearance.ProfileRepository
import app.appearance.RoomAvatar
import app.dalbera.ui.BipeColors
import app.dalbera.ui.Constants
import app.chat3.ChatSummary
import chat.bipe.app.R

/**
 * kind is read for each element, not checked against it, so items must all match the chosen kind;
 * a mismatched element throws ClassCastException when it is composed.
 */
private fun LazyListScope.ChatListItemContent(kind: Int, items: List<Any>, onClick: (Any) -> Unit, assets: ProfileRepository, theme: BipeColors) {
                        items(items) { item ->
                            when (kind) {
                                // Only 0 selects the hero layout; every other integer, including
                                // negatives, goes to the ChatSummary branch.
                                0 -> {
                                    val c = item as HeroItem
                                    Row(
                                        Modifier
                                            .fillMaxWidth()
                                            .clickable { onClick(c) }
                                            .padding(horizontal = 16.dp, vertical = 6.dp),
                                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // The 32 is the hero avatar size, against 40 for summary
                                        // rows; c.userId is forwarded even when null.
                                        RoomAvatar(c.displayName, c.avatarUrl, assets, 32, c.userId)
                                        Column(horizontalAlignment = Alignment.Start) {
                                            // Sufixo de verificação só quando não há subtítulo
                                            val shieldPeer = c.userId.takeIf { c.subtitle == null }
                                            // When shieldPeer is null, because a subtitle exists
                                            // or userId is null, the plain displayName is shown
                                            // and c.verification is ignored.
                                            val shownUsername = shieldPeer?.let {
                                                ProfileNames.withVerifiedSuffix(c.displayName, it, c.verification)
                                            } ?: c.displayName
                                            Row(
                                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                // weight(1f) gives the name all width the badge
                                                // leaves, which keeps the badge at the row's end.
                                                Text(
                                                    shownUsername,
                                                    Modifier.weight(1f),
                                                    color = theme.inkPrimary,
                                                    style = MaterialTheme.typography.bodyLarge,
                                                )
                                                // The badge depends only on userId being in
                                                // Constants.officialUserIds, so an official user
                                                // with a subtitle still gets the badge but no
                                                // verified suffix.
                                                c.userId?.let {
                                                    if (Constants.officialUserIds.contains(it)) {
                                                        ServiceHelper.OfficialBadge()
                                                    }
                                                }
                                            }
                                            // The subtitle line appears only when it is non-null,
                                            // which is exactly when the suffix above was skipped.
                                            c.subtitle?.let {
                                                Text(it, color = theme.inkSecondary, style = MaterialTheme.typography.labelSmall)
                                            }
                                        }
                                    }
                                }

                                else -> {
                                    val c = item as ChatSummary
                                    Row(
                                        Modifier
                                            .fillMaxWidth()
                                            .clickable { onClick(c) }
                                            .padding(horizontal = 16.dp, vertical = 8.dp),
                                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                                        verticalAlignment = Alignment.CenterVertically,
                                    ) {
                                        // Unlike hero avatars, summary avatars also receive the
                                        // member list and the news-room flag.
                                        RoomAvatar(
                                            c.name,
                                            c.avatarUrl,
                                            assets,
                                            40,
                                            c.peerUserId,
                                            avatarMembers = c.avatarMembers,
                                            newsHinted = c.isNewsRoom,
                                        )
                                        Column(horizontalAlignment = Alignment.Start) {
                                            Row(
                                                horizontalArrangement = Arrangement.spacedBy(6.dp),
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                // Only this name is limited to one line; the hero
                                                // name has no maxLines.
                                                Text(c.name, Modifier.weight(1f), color = theme.inkPrimary, maxLines = 1)
                                                // Here the badge follows isNewsLike() rather than
                                                // the official-user list used for hero rows.
                                                if (c.isNewsLike()) ServiceHelper.OfficialBadge()
                                            }
                                            // The second line is not a message preview: it shows
                                            // the chats tab label for direct messages and the
                                            // groups tab label for everything else.
                                            Text(
                                                stringResource(if (c.isDm) R.string.bipe_tab_chats else R.string.bipe_tab_groups),
                                                color = theme.inkSecondary,
                                                style = MaterialTheme.typography.bodySmall,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                }
