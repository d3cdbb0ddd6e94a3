/*
 * Turns an integer index into a list element and hands that element to a stored callback,
 * returning whatever the callback returns. The kind i, fixed at construction, decides how function
 * and list are cast and whether the index is passed along too. None of the fields change after
 * construction. The argument must be a Number whose intValue is the index, so an index outside 0
 * to size - 1 throws IndexOutOfBoundsException from get.
 */
package app.agenda;

import app.dispatch4.IndexedPairAction;
import dispatch.lambda.LambdaDispatcher;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * A single Function1 whose behaviour is chosen by i. function and list are held as Object and cast
 * per case, so each i must be paired with matching types or the cast throws ClassCastException.
 * Kinds 0 to 13 read their function (app.timeline.LambdaSwitch) as the Function1 it is, kinds 24
 * and 25 (app.chat2.DispatchLambda, out) as its Function2, kinds 16 and 17 their list (kotlin's
 * ListBuilder, le.c_2) as a List; kinds 26 and 27 are library code
 * (IndexedCallbackLibrary.java, not compiled).
 */
public final class IndexedCallback implements Function1 {
    /**
     * Values 0 to 25 and 28 each have their own case. Every other value, including 26, 27, 29 and
     * any negative, takes the default branch.
     */
    public final int i;
    public final Object function;
    public final Object list;

    /**
     * Nothing is checked here. A function or list that does not match the kind fails with
     * ClassCastException only on the first invoke.
     */
    public IndexedCallback(int i, Object function, Object list) {
        this.i = i;
        this.function = function;
        this.list = list;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.i) {
            case 0:
                // Kinds 0 and 9 cast list to ArrayList, so any other List implementation fails the
                // cast even though get would work. For example, i = 0 with argument 2 passes
                // list.get(2) to the Function1.
                return ((Function1) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 1:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 2:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 3:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 4:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 5:
                // Kind 5 casts function to IndexedPairAction rather than Function1 and passes both
                // the index and the element. For example, argument 2 calls invoke(2, list.get(2)).
                return ((IndexedPairAction) this.function).invoke(
                        ((Number) obj).intValue(),
                        ((List) this.list).get(((Number) obj).intValue()));
            case 6:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 7:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 8:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 9:
                return ((Function1) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 10:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 11:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 12:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 13:
                return ((Function1) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 14:
                // Kinds 14 to 23 cast function to ItemCallback. Of these, 15, 19, 20 and 21 need
                // an ArrayList list, and the rest accept any List.
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 15:
                return ((ItemCallback) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 16:
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 17:
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 18:
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 19:
                return ((ItemCallback) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 20:
                return ((ItemCallback) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 21:
                return ((ItemCallback) this.function).invoke(((ArrayList) this.list)
                        .get(((Number) obj).intValue()));
            case 22:
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 23:
                return ((ItemCallback) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            case 24:
                // Kinds 24 and 25 pass the index, autoboxed to Integer, ahead of the element to a
                // Function2.
                return ((Function2) this.function).invoke(
                        ((Number) obj).intValue(),
                        ((List) this.list).get(((Number) obj).intValue()));
            case 25:
                return ((Function2) this.function).invoke(
                        ((Number) obj).intValue(),
                        ((List) this.list).get(((Number) obj).intValue()));
            // Kind 28 and the default branch both cast function to LambdaDispatcher and pass only
            // the element.
            case 28:
                return ((LambdaDispatcher) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
            default:
                return ((LambdaDispatcher) this.function).invoke(((List) this.list)
                        .get(((Number) obj).intValue()));
        }
    }
}
