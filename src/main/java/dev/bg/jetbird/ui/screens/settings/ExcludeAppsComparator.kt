/*
 * Compares values in one of four ways, chosen by classId. 0 compares ApplicationInfo labels
 * through a PackageManager, 1 compares Number keys by their values in a MutableLongIntMap, and 2
 * uses a wrapped comparator with ties broken by LayoutNode Z order. Any other id uses another
 * ExcludeAppsComparator with ties broken by SemanticsNode id. captured must have the type the
 * chosen branch casts to, or compare throws ClassCastException.
 */
package dev.bg.jetbird.ui.screens.settings

import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.collection.MutableLongIntMap
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.semantics.SemanticsNode
import java.util.Comparator
import kotlin.comparisons.compareValues

// Shared comparator; classId selects which comparison is applied to the captured value.
class ExcludeAppsComparator(
    val classId: Int,
    val captured: Any,
) : Comparator<Any> {
    /**
     * Sets classId to 2, so the given comparator is used by the wrapped-comparator branch.
     */
    constructor(comparator: Comparator<Any>) : this(2, comparator)

    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any, b: Any): Int {
        return when (classId) {
            0 -> {
                val packageManager = captured as PackageManager
                // Plain String order is case-sensitive, so "Zebra" sorts before "apple".
                compareValues(
                    (a as ApplicationInfo).loadLabel(packageManager).toString(),
                    (b as ApplicationInfo).loadLabel(packageManager).toString(),
                )
            }
            1 -> {
                val map = captured as MutableLongIntMap
                // With 5→1 and 7→3 in the map, comparing 5 with 7 gives a negative result.
                map[(a as Number).toLong()].compareTo(map[(b as Number).toLong()])
            }
            2 -> {
                var result = (captured as Comparator<Any>).compare(a, b)
                if (result == 0) {
                    result = LayoutNode.ZComparator.compare(
                        (a as SemanticsNode).layoutNode,
                        (b as SemanticsNode).layoutNode,
                    )
                }
                result
            }
            else -> {
                val result = (captured as ExcludeAppsComparator).compare(a, b)
                if (result == 0) {
                    (a as SemanticsNode).id.compareTo((b as SemanticsNode).id)
                } else result
            }
        }
    }
}
