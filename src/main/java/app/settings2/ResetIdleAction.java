package app.settings2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Every classId runs the same body, which puts the holder's status back to ExportStatus.IDLE.
 * The id never changes the effect.
 */
public final class ResetIdleAction implements Function0 {
    // Which of the merged lambda bodies this instance runs.
    public final int classId;
    public final ScreenStateHolder stateHolder;

    public ResetIdleAction(ScreenStateHolder screenStateHolder, int i) {
        this.classId = i;
        this.stateHolder = screenStateHolder;
    }

    /**
     * Returns Unit so it can be used as a no-argument callback.
     */
    @Override
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                this.stateHolder.status.setValue(ExportStatus.IDLE);
                return Unit.INSTANCE;
            case 1:
                this.stateHolder.status.setValue(ExportStatus.IDLE);
                return Unit.INSTANCE;
            case 2:
                this.stateHolder.status.setValue(ExportStatus.IDLE);
                return Unit.INSTANCE;
            default:
                this.stateHolder.status.setValue(ExportStatus.IDLE);
                return Unit.INSTANCE;
        }
    }
}
