/*
 * Clears a captured state and then calls CallColors.launchUpdates with a new ResetInputCoroutine
 * when invoked. The coroutine captures actions, account and stateA, while launchUpdates receives
 * the scope, stateB to stateF and the coroutine. Kind only picks the coroutine's last argument: 0
 * for kind 0 and 1 for any other kind.
 */
package app.agenda;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class ResetStateAction implements Function0 {
    public final int kind;
    /**
     * Passed on to each ResetInputCoroutine; this class never reads it.
     */
    public final AccountState account;
    public final ProfileNameCache actions;
    /**
     * The only state this class writes directly.
     */
    public final MutableState state;
    public final CoroutineScope scope;
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;
    public final MutableState stateE;
    public final MutableState stateF;

    public ResetStateAction(MutableState state, ProfileNameCache actions, AccountState account, MutableState stateA,
            CoroutineScope scope, MutableState stateB, MutableState stateC, MutableState stateD, MutableState stateE,
            MutableState stateF, int i2) {
        this.kind = i2;
        this.state = state;
        this.actions = actions;
        this.account = account;
        this.stateA = stateA;
        this.scope = scope;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                // state is cleared before launchUpdates is called, so the clear comes ahead of
                // anything launchUpdates does.
                this.state.setValue(null);
                ResetInputCoroutine resetInputCoroutine = new ResetInputCoroutine(this.actions, this.account, this.stateA, null, 0);
                CallColors.launchUpdates(this.scope, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, resetInputCoroutine);
                break;
            }
            default: {
                this.state.setValue(null);
                // Kind 1, 2 or any other nonzero value builds the coroutine with last argument 1.
                ResetInputCoroutine resetInputCoroutine = new ResetInputCoroutine(this.actions, this.account, this.stateA, null, 1);
                CallColors.launchUpdates(this.scope, this.stateB, this.stateC, this.stateD, this.stateE, this.stateF, resetInputCoroutine);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
