/*
 * Draws one of three texts about a seat as a composable callback taking a Composer and a
 * changed-flags Integer. Index 0 shows the seat name alone; index 1 the team_remove_title string
 * and any other index the team_remove_body string, both formatted with that name. Each branch
 * draws only when the changed flags allow, and otherwise skips its group.
 */
package app.agenda;

import app.api.model.BipeSeat;
import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function2;
import app.input.AppHelpers;
import kotlin.Unit;
import app.compose.Material3;
import chat.bipe.app.R;

public final class TeamDialogLambda implements Function2 {
    public final int index;
    /**
     * Its getName value is the only data the texts use, read on every draw rather than at
     * construction.
     */
    public final BipeSeat team;

    public TeamDialogLambda(BipeSeat seat, int index) {
        this.index = index;
        this.team = seat;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        boolean active = true;
        Unit unit = Unit.INSTANCE;
        switch (this.index) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Example: changed 2 gives 2 & 3 = 2, so active becomes false and shouldExecute
                // receives 2 & 1 = 0.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    // The color is passed as 0 here, whereas the texts in MenuActionsLambda pass a
                    // color from their palette.
                    Material3.text(this.team.getName(), null, 0, 0, null, null, null, 0, null, 0, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer2.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    // The name is the single format argument, wrapped in a new one-element array
                    // on each draw.
                    Material3.text(AppHelpers.getFormattedStringRes(R.string.bipe_team_remove_title, new Object[]{this.team.getName()}, composer2), null, 0, 0, null, null, null, 0, null, 0, 0, false, 0, 0, null, composer2, 0, 0, 131070);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer3 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    active = false;
                }
                if (composer3.shouldExecute(active, ((Integer) changedArg).intValue() & 1)) {
                    Material3.text(AppHelpers.getFormattedStringRes(R.string.bipe_team_remove_body, new Object[]{this.team.getName()}, composer3), null, 0, 0, null, null, null, 0, null, 0, 0, false, 0, 0, null, composer3, 0, 0, 131070);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
        }
    }
}
