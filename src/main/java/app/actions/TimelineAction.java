/*
 * Bundles the arguments of one of three composable calls and replays that call, returning Unit,
 * each time it is invoked with a composer. Each constructor fixes state and fills the shared
 * Object slots in its own layout, and invoke casts the slots back according to that state: 0 draws
 * the upload progress dialog, 1 the signup screen, and any other value the agenda business sheet.
 * The changed and default masks are stored once and handed to every replay, so each replayed call
 * sees the flags it was first given.
 */
package app.actions;

import java.time.LocalDate;
import java.util.List;

import je.Unit;

import app.agenda.AgendaActions;
import app.agenda.AgendaComposables;
import app.agenda.AgendaState;

import org.gallarel.rustcomponents.sdk.Client;
import org.gallarel.rustcomponents.sdk.Timeline;

public final class TimelineAction implements xe.Function2 {
    /**
     * Changed mask of the first call; the lowest bit is forced on every time the call is replayed,
     * so a stored 6 is passed on as 7 before updateChangedFlags.
     */
    public final int $$changed;
    /**
     * Default mask, passed through exactly as it was given.
     */
    public final int $$default;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final je.Function firstCallback;
    public final Object fifth;
    public final je.Function secondCallback;
    /**
     * Selects the branch in invoke; set only by the constructor and never changed afterwards.
     */
    public final int state;

    /**
     * Layout for state 0: the list, client, timeline, first string, first callback, second string
     * and second callback fill the slots in that order.
     */
    public TimelineAction(List list, Client client, Timeline timeline, String str, xe.Function0 function0, String str2, xe.Function0 function02, int i, int i2) {
        this.state = 0;
        this.first = list;
        this.second = client;
        this.third = timeline;
        this.fourth = str;
        this.firstCallback = function0;
        this.fifth = str2;
        this.secondCallback = function02;
        this.$$changed = i;
        this.$$default = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Every branch casts obj to a Composer and obj2 to Integer, so calling with other argument
        // types throws ClassCastException.
        switch (this.state) {
            case 0:
                List list = (List) this.first;
                Client client = (Client) this.second;
                Timeline timeline = (Timeline) this.third;
                String str = (String) this.fourth;
                xe.Function0 function0 = (xe.Function0) this.firstCallback;
                String str2 = (String) this.fifth;
                xe.Function0 function02 = (xe.Function0) this.secondCallback;
                app.compose.runtime.Composer composer = (app.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                UploadComposablesKt.UploadProgressDialog(list, client, timeline, str, function0, str2, function02, composer, app.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            case 1:
                app.dalbera.ui.ChatScreenType chatScreenType = (app.dalbera.ui.ChatScreenType) this.first;
                o9.ArchiveStatus archiveStatus = (o9.ArchiveStatus) this.second;
                String str3 = (String) this.fourth;
                // In state 1 the third slot holds the Integer and the fourth the first string,
                // matching the swapped assignments in the state 1 constructor.
                Integer num = (Integer) this.third;
                String str4 = (String) this.fifth;
                xe.Function3 function3 = (xe.Function3) this.firstCallback;
                app.compose.state.ComposableLambda composableLambda = (app.compose.state.ComposableLambda) this.secondCallback;
                app.compose.runtime.Composer composer2 = (app.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                app.chat.SignupScreens.SignupScreen(chatScreenType, archiveStatus, str3, num, str4, function3, composableLambda, composer2, app.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
            default:
                AgendaActions agendaActions = (AgendaActions) this.second;
                AgendaState agendaState = (AgendaState) this.third;
                app.agenda.BookingView bookingView = (app.agenda.BookingView) this.fourth;
                LocalDate localDate = (LocalDate) this.fifth;
                // In the agenda layout the list lives in the first slot even though it is the
                // fifth constructor parameter.
                List list2 = (List) this.first;
                xe.Function1 function1 = (xe.Function1) this.firstCallback;
                xe.Function1 function12 = (xe.Function1) this.secondCallback;
                app.compose.runtime.Composer composer3 = (app.compose.runtime.Composer) obj;
                ((Integer) obj2).intValue();
                AgendaComposables.showBusinessSheet(agendaActions, agendaState, bookingView, localDate, list2, function1, function12, composer3, app.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1), this.$$default);
                return Unit.INSTANCE;
        }
    }

    /**
     * Layout for state 2; any state other than 0 or 1 would reach this same branch in invoke.
     */
    public TimelineAction(AgendaActions agendaActions, AgendaState agendaState, app.agenda.BookingView bookingView, LocalDate localDate, List list, xe.Function1 function1, xe.Function1 function12, int i, int i2) {
        this.state = 2;
        this.second = agendaActions;
        this.third = agendaState;
        this.fourth = bookingView;
        this.fifth = localDate;
        this.first = list;
        this.firstCallback = function1;
        this.secondCallback = function12;
        this.$$changed = i;
        this.$$default = i2;
    }

    public TimelineAction(app.dalbera.ui.ChatScreenType chatScreenType, o9.ArchiveStatus archiveStatus, String str, Integer num, String str2, xe.Function3 function3, app.compose.state.ComposableLambda composableLambda, int i, int i2) {
        this.state = 1;
        this.first = chatScreenType;
        this.second = archiveStatus;
        this.fourth = str;
        this.third = num;
        this.fifth = str2;
        this.firstCallback = function3;
        this.secondCallback = composableLambda;
        this.$$changed = i;
        this.$$default = i2;
    }
}
