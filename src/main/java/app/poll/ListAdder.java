/*
 * Action that changes a Compose snapshot list, so composables reading the list recompose. mode,
 * fixed at construction, picks what is appended: an empty string, a shared line object, a new
 * PeopleRoute or a new DraftLine. Mode 2 is the exception and replaces the last element with a
 * blank line.
 */
package app.poll;

import app.agenda.DraftLine;
import app.onboarding.OnboardingViewModel;
import app.settings2.BlankLine;
import app.settings2.FooterLine;
import app.settings2.HeaderLine;
import app.settings2.PeopleRoute;
import app.settings2.SpacerLine;

import kotlin.Unit;

public final class ListAdder implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final androidx.compose.runtime.snapshots.SnapshotStateList list;

    public ListAdder(androidx.compose.runtime.snapshots.SnapshotStateList list, int mode) {
        super();
        this.list = list;
        this.mode = mode;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                this.list.add("");
                break;
            case 1:
                this.list.add(BlankLine.INSTANCE);
                break;
            case 2:
                // Needs a non-empty list. With size 3, getLastIndex is 2 and that position is
                // replaced; on an empty list it is -1 and remove throws IndexOutOfBoundsException.
                androidx.compose.runtime.snapshots.SnapshotStateList attachments = this.list;
                // Removes the element at the last index and then appends a blank line, so
                // the list size is unchanged.
                attachments.remove(kotlin.collections.CollectionsKt.getLastIndex(attachments));
                attachments.add(BlankLine.INSTANCE);
                break;
            case 3:
                // Modes 3 and 5 both append the shared HeaderLine. Modes 4 and 8 both append
                // SpacerLine, and modes 6 and 7 both append a new PeopleRoute.
                this.list.add(HeaderLine.INSTANCE);
                break;
            case 4:
                this.list.add(SpacerLine.INSTANCE);
                break;
            case 5:
                this.list.add(HeaderLine.INSTANCE);
                break;
            case 6:
                this.list.add(new PeopleRoute(OnboardingViewModel.INSTANCE));
                break;
            case 7:
                this.list.add(new PeopleRoute(OnboardingViewModel.INSTANCE));
                break;
            case 8:
                this.list.add(SpacerLine.INSTANCE);
                break;
            case 9:
                this.list.add(FooterLine.INSTANCE);
                break;
            default:
                // Any mode outside 0 to 9 appends a new DraftLine built from null, two empty
                // strings and "1".
                this.list.add(new DraftLine(null, "", "1", ""));
        }
        return Unit.INSTANCE;
    }
}
