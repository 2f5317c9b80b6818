/*
 * Sequence helpers that wrap an iterator as a sequence, build a sequence from a seed and a step
 * function, and collect a sequence into a list.
 */
package kotlin.sequences;

import dev.bg.jetbird.ExceptionActivity$$ExternalSyntheticLambda9;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.EmptyList;
import kotlin.io.LinesSequence;
import kotlin.jvm.functions.Function1;

public abstract class SequencesKt extends SequencesKt__SequencesJVMKt {
    public static Sequence asSequence(Iterator it) {
        return new ConstrainedOnceSequence(new LinesSequence(2, it));
    }

    public static Sequence generateSequence(Object seed, Function1 nextFunction) {
        // A null seed yields EmptySequence.INSTANCE without ever calling nextFunction.
        return seed == null ? EmptySequence.INSTANCE : new FilteringSequence(1, new ExceptionActivity$$ExternalSyntheticLambda9(12, seed), nextFunction);
    }

    public static List toList(Sequence sequence) {
        // The list type is picked while iterating: no elements gives EmptyList.INSTANCE, one gives
        // TuplesKt.listOf, and more gives an ArrayList. For three elements, the first is taken at
        // next(), and the do-while adds the other two.
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return TuplesKt.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        do {
            arrayList.add(it.next());
        } while (it.hasNext());
        return arrayList;
    }
}
