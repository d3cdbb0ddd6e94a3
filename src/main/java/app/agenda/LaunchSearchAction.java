package app.agenda;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Click callback that starts a search. It resets the UI state, then hands every state holder to a
 * QueueUploadJob launched on scope.
 */
public final class LaunchSearchAction implements Function0 {
    public final jf.z_2 scope;
    public final k2.a1_2 isLoading;
    public final k2.a1_2 errorState;
    public final ProfileNameCache repository;
    public final Context context;
    public final String query;
    public final k2.a1_2 results;
    public final k2.a1_2 selection;
    public final k2.a1_2 filters;
    public final k2.a1_2 sortOrder;
    public final k2.a1_2 pageIndex;

    public LaunchSearchAction(jf.z_2 scope, k2.a1_2 isLoading, k2.a1_2 errorState,
            ProfileNameCache repository, Context context, String query, k2.a1_2 results,
            k2.a1_2 selection, k2.a1_2 filters, k2.a1_2 sortOrder,
            k2.a1_2 pageIndex) {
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
        // Loading is raised and the previous error cleared before the job starts, so the screen
        // reflects the new request at once. The job receives isLoading and errorState so it can
        // settle them later.
        this.isLoading.setValue(Boolean.TRUE);
        this.errorState.setValue(null);
        jf.b0_2.y(this.scope, null, new QueueUploadJob(this.repository, this.context, this.query,
                this.results, this.selection, this.errorState, this.filters, this.sortOrder, this.pageIndex,
                this.isLoading, null), 3);
        return Unit.INSTANCE;
    }
}
