/*
 * Turns a StateLine into display text: target ids become names through f1, those names are joined
 * into one short phrase, and function2 turns a string key plus argument list into the final
 * string. The key is picked by the ordinal of stateLine.getChange(), so the order of that enum's
 * constants decides which text each change gets.
 */
package app.timeline;

import java.util.ArrayList;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Builds the text for a membership state line; f1 maps an id to a display name and
 * function2 resolves a string key with its arguments.
 */
public abstract class MembershipTextFormatter {
    public static String formatMembershipChange(StateLine stateLine, Function1 f1, Function2 function2) {
        Iterable iterable = stateLine.getTargetIds();
        // Sized from the iterable's size when it is a collection, otherwise starting at 10; the
        // list keeps one display name per target, duplicates included.
        ArrayList arrayList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (Object o : iterable) {
            arrayList.add(f1.invoke(o));
        }
        // Zero targets give an empty string and one gives that name; two go through the names_two
        // key with the whole list; more use names_more with the first two names and the remaining
        // count, so five targets pass [first, second, "3"].
        String shortStr = arrayList.size() == 0 ? "" : arrayList.size() == 1 ? (String) arrayList.get(0) : arrayList.size() == 2 ? (String) function2.invoke("bipe_app_state_names_two", arrayList) : (String) function2.invoke("bipe_app_state_names_more", kotlin.collections.CollectionsKt.listOf(new String[]{(String) arrayList.get(0), (String) arrayList.get(1), String.valueOf(arrayList.size() - 2)}));
        // The actor name is resolved for every change, even for the joined and left keys that do
        // not use it.
        String actor = (String) f1.invoke(stateLine.getActorId());
        // True for two or more targets, which picks the _many keys for joined and left; one or
        // zero targets pick _one.
        boolean z = arrayList.size() > 1;
        switch (stateLine.getChange().ordinal()) {
            case 0:
                return (String) function2.invoke(z ? "bipe_app_state_joined_many" : "bipe_app_state_joined_one", kotlin.collections.CollectionsKt.listOf(shortStr));
            case 1:
                return (String) function2.invoke(z ? "bipe_app_state_left_many" : "bipe_app_state_left_one", kotlin.collections.CollectionsKt.listOf(shortStr));
            case 2:
                return (String) function2.invoke("bipe_app_state_invited", kotlin.collections.CollectionsKt.listOf(new String[]{actor, shortStr}));
            case 3:
                return (String) function2.invoke("bipe_app_state_removed", kotlin.collections.CollectionsKt.listOf(new String[]{actor, shortStr}));
            case 4:
                return (String) function2.invoke("bipe_app_state_banned", kotlin.collections.CollectionsKt.listOf(new String[]{actor, shortStr}));
            case 5:
                String name = stateLine.getNewName();
                // A missing new name becomes an empty string, so the renamed key still gets two
                // arguments.
                if (name == null) {
                    name = "";
                }
                return (String) function2.invoke("bipe_app_state_renamed", kotlin.collections.CollectionsKt.listOf(new String[]{actor, name}));
            case 6:
                return (String) function2.invoke("bipe_app_state_name_removed", kotlin.collections.CollectionsKt.listOf(actor));
            case 7:
                return (String) function2.invoke("bipe_app_state_photo_changed", kotlin.collections.CollectionsKt.listOf(actor));
            case 8:
                return (String) function2.invoke("bipe_app_state_photo_removed", kotlin.collections.CollectionsKt.listOf(actor));
            case 9:
                return (String) function2.invoke("bipe_app_state_description_changed", kotlin.collections.CollectionsKt.listOf(actor));
            case 10:
                return (String) function2.invoke("bipe_app_state_description_removed", kotlin.collections.CollectionsKt.listOf(actor));
            case 11:
                return (String) function2.invoke("bipe_app_state_made_admin", kotlin.collections.CollectionsKt.listOf(new String[]{actor, shortStr}));
            case 12:
                return (String) function2.invoke("bipe_app_state_made_moderator", kotlin.collections.CollectionsKt.listOf(new String[]{actor, shortStr}));
            case 13:
                return (String) function2.invoke("bipe_app_state_removed_admin", kotlin.collections.CollectionsKt.listOf(new String[]{actor, shortStr}));
            case 14:
                return (String) function2.invoke("bipe_app_state_removed_moderator", kotlin.collections.CollectionsKt.listOf(new String[]{actor, shortStr}));
            // Any ordinal above 14 reaches this branch and throws NoWhenBranchMatchedException
            // instead of returning text.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
