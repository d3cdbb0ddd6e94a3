/*
 * Keeps the suspended state of BusinessScreensKt.syncBusinessState as public fields: an iterator,
 * an index, several MutableState references and other values. invokeSuspend stores the resumed
 * value, sets the top bit of label, and re-enters syncBusinessState with five null arguments and
 * this object as its continuation, returning whatever that call returns.
 */
package app.agenda;

import java.util.Iterator;

import androidx.compose.runtime.MutableState;
import app.api.model.Queue2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

/** Continuation de BusinessScreensKt.syncBusinessState. */
public final class CatalogSyncContinuation extends ContinuationImpl {
    public int label;

    public s_2 emoteCache;

    public Object result;

    public int index;

    public Iterator iterator;

    public s_2 emoteMap;

    public MutableState selectedState;

    public MutableState savingState;

    public MutableState loadingState;

    public MutableState flagState;

    public Queue2 queue;

    public String text;

    public ProfileNameCache actions;

    public CatalogSyncContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= 0x80000000;
        return BusinessScreensKt.syncBusinessState(null, null, null, null, null, this);
    }
}
