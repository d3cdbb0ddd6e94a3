package app.actions;

import jf.b0_2;
import jf.z_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import n1.x_2;

public final class LaunchCoroutine implements Function0 {
    public final z_2 scope;
    public final boolean flag;
    public final x_2 state;
    public final int index;

    public LaunchCoroutine(z_2 coroutineScope, boolean z, x_2 messageData, int i) {
        this.scope = coroutineScope;
        this.flag = z;
        this.state = messageData;
        this.index = i;
    }

    @Override
    public final Object invoke() {
        x_2 messageData = this.state;
        int i = this.index;
        b0_2.y(this.scope, null, new AgendaBooking(this.flag, messageData, i, null), 3);
        return Unit.INSTANCE;
    }
}
