/*
 * Immutable holder that ties a ChatSummary, an int count and a HomeReason together; every field is
 * public and set once in the constructor.
 */
package app.chat3;

import chat.bipe.core.HomeReason;

public final class AccountSnapshot {
    public final ChatSummary account;
    public final int count;
    public final HomeReason profile;

    public AccountSnapshot(ChatSummary chatSummary, int i, HomeReason homeTileReason) {
        this.account = chatSummary;
        this.count = i;
        this.profile = homeTileReason;
    }
}
