/*
 * A click callback that calls D on the stored listener with the stored ReactionSender and returns
 * Unit. LazyItemLambda builds it with index 0 or 1 and remembers it per row, but both branches act
 * the same.
 */
package app.chat2;

import app.trust.model.ReactionSender;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ModeAction implements Function0 {

    public final ed.y_2 listener;

    public final int switchIndex;

    public final ReactionSender COL_ENTITY_ID;

    public ModeAction(ed.y_2 eventListener, ReactionSender reactionSender, int i) {
        this.switchIndex = i;
        this.listener = eventListener;
        this.COL_ENTITY_ID = reactionSender;
    }

    @Override
    public final Object invoke() {
        switch (this.switchIndex) {
            case 0:
                this.listener.D(this.COL_ENTITY_ID);
                break;
            default:
                this.listener.D(this.COL_ENTITY_ID);
                break;
        }
        return Unit.INSTANCE;
    }
}
