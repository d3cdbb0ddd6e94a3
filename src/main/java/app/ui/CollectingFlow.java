package app.ui;

import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CollectingFlow implements Flow {
    public final int classId;
    public final Flow upstream;

    public CollectingFlow(Flow upstream, int i) {
        this.classId = i;
        this.upstream = upstream;
    }

    @Override
    public Object collect(FlowCollector flowCollector, Continuation continuation) {
        // A new MappingCollector is made for each collect call, so separate collections share no
        // collector.
        switch (this.classId) {
            case 0:
                Object objCollect = this.upstream.collect(new MappingCollector(flowCollector, 0), continuation);
                CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
                // The result comes down to two cases: the COROUTINE_SUSPENDED marker, passed up so
                // this call suspends as well, or Unit once upstream finishes without suspending.
                if (objCollect != coroutineSingletons) {
                    objCollect = Unit.INSTANCE;
                }
                return objCollect == coroutineSingletons ? objCollect : Unit.INSTANCE;
            case 1:
                Object objCollect2 = this.upstream.collect(new MappingCollector(flowCollector, 1), continuation);
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (objCollect2 != coroutineSingletons2) {
                    objCollect2 = Unit.INSTANCE;
                }
                return objCollect2 == coroutineSingletons2 ? objCollect2 : Unit.INSTANCE;
            default:
                // classId 2 and any higher value end up here.
                Object objCollect3 = this.upstream.collect(new MappingCollector(flowCollector, 2), continuation);
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (objCollect3 != coroutineSingletons3) {
                    objCollect3 = Unit.INSTANCE;
                }
                return objCollect3 == coroutineSingletons3 ? objCollect3 : Unit.INSTANCE;
        }
    }
}
