package app.chat3;

import app.shared.ui.HomeTileReason;

/**
 * Holds values as given. Count is not range-checked, and the fields may be null.
 */
public final class AccountSnapshot {
    public final ChatSummary account;
    public final int count;
    public final HomeTileReason profile;

    public AccountSnapshot(ChatSummary chatSummary, int i, HomeTileReason homeTileReason) {
        this.account = chatSummary;
        this.count = i;
        this.profile = homeTileReason;
    }
}
