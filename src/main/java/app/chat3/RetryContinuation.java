/*
 * Suspension frame for SearchController.search, with slots for a query, a ChannelSource and a
 * second SearchController apart from owner; this class never sets them.
 */
package app.chat3;

import app.channel.ChannelSource;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public String query;
    public ChannelSource source;
    public SearchController controller;
    public final SearchController owner;

    public RetryContinuation(SearchController searchController, ContinuationImpl continuation) {
        super(continuation);
        this.owner = searchController;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // After the result is stored and the top bit of label is set, search is called on owner
        // with a null first argument and this frame.
        return this.owner.search(null, this);
    }
}
