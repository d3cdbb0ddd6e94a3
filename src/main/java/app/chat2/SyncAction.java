/*
 * Asks the view model's app container to sync the account session's user ID, then returns Unit.
 * Both branches are the same, so the index has no effect.
 */
package app.chat2;

import app.account.ConversationsViewModel;

import app.matrix.AccountSession;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class SyncAction implements Function0 {

    public final int switchIndex;

    public final AccountSession COL_ENTITY_ID;
    public final ConversationsViewModel sqliteStore;

    public SyncAction(ConversationsViewModel conversationsViewModel, AccountSession accountSession, int i) {
        this.switchIndex = i;
        this.sqliteStore = conversationsViewModel;
        this.COL_ENTITY_ID = accountSession;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                // getUserId() is read on each call, so the ID sent is the session's value at that
                // moment.
                this.sqliteStore.getAppContainer().sync(this.COL_ENTITY_ID.getUserId());
                break;
            default:
                this.sqliteStore.getAppContainer().sync(this.COL_ENTITY_ID.getUserId());
                break;
        }
        return Unit.INSTANCE;
    }
}
