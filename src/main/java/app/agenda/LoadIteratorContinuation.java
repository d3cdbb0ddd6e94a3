package app.agenda;

import java.util.Iterator;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Continuation that re-enters AgendaViewModel.sendAfterRoomsSync when resumed.
 */
public final class LoadIteratorContinuation extends ContinuationImpl {
    public Iterator iterator;
    public String text;
    public int index;
    public Object result;
    public int label;
    public final AgendaViewModel viewModel;

    public LoadIteratorContinuation(AgendaViewModel agendaViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = agendaViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result is stored and the sign bit of label set before sendAfterRoomsSync is re-entered with
        // two null arguments.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.sendAfterRoomsSync(null, null, this);
    }
}
