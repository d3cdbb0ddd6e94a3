/*
 * Resets two UI states and then hands a new QueueUploadJob, carrying every state holder, to
 * jf.b0_2.y together with scope, null and 3. Each invoke builds a fresh job but reuses the same
 * query string and MutableState instances captured at construction.
 */
package app.agenda;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchSearchAction implements Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final androidx.compose.runtime.MutableState isLoading;
    public final androidx.compose.runtime.MutableState errorState;
    public final ProfileNameCache repository;
    public final Context context;
    public final String query;
    public final androidx.compose.runtime.MutableState results;
    public final androidx.compose.runtime.MutableState selection;
    public final androidx.compose.runtime.MutableState filters;
    public final androidx.compose.runtime.MutableState sortOrder;
    public final androidx.compose.runtime.MutableState pageIndex;

    public LaunchSearchAction(kotlinx.coroutines.CoroutineScope scope, androidx.compose.runtime.MutableState isLoading, androidx.compose.runtime.MutableState errorState,
            ProfileNameCache repository, Context context, String query, androidx.compose.runtime.MutableState results,
            androidx.compose.runtime.MutableState selection, androidx.compose.runtime.MutableState filters, androidx.compose.runtime.MutableState sortOrder,
            androidx.compose.runtime.MutableState pageIndex) {
        this.scope = scope;
        this.isLoading = isLoading;
        this.errorState = errorState;
        this.repository = repository;
        this.context = context;
        this.query = query;
        this.results = results;
        this.selection = selection;
        this.filters = filters;
        this.sortOrder = sortOrder;
        this.pageIndex = pageIndex;
    }

    @Override
    public final Object invoke() {
        // Both writes happen synchronously, before the job is built. Anything reading these states
        // at that point sees loading as true and no error.
        this.isLoading.setValue(Boolean.TRUE);
        this.errorState.setValue(null);
        // The isLoading and errorState instances just reset are passed into the job, so any later
        // writes it makes land in those same states. query is fixed per instance, so every call
        // passes the same string.
        jf.b0_2.y(this.scope, null, new QueueUploadJob(this.repository, this.context, this.query,
                this.results, this.selection, this.errorState, this.filters, this.sortOrder, this.pageIndex,
                this.isLoading, null), 3);
        return Unit.INSTANCE;
    }
}
