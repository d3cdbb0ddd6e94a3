/*
 * Closes or opens the sector dialog of a WorkViewModel. invoke() sets getShowSectorDialog() to
 * false for kind 0 and to true for any other kind, then returns kotlin.Unit.
 */
package app.agenda;

public final class ToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final WorkViewModel owner;

    public ToggleAction(WorkViewModel workViewModel, int i) {
        this.kind = i;
        this.owner = workViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                this.owner.getShowSectorDialog().setValue(Boolean.FALSE);
                break;
            default:
                this.owner.getShowSectorDialog().setValue(Boolean.TRUE);
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
