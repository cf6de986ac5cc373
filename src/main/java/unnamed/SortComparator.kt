/*
 * Provides many orderings in one Comparator<Any>, chosen by kind. Each branch casts both arguments
 * to its own type, so comparing objects of the wrong type throws ClassCastException. Several
 * branches put o2 first so that the order is descending. Kind 10 builds on kinds 12 and 13 by
 * creating new comparators with those kinds.
 */
package unnamed

import android.graphics.Rect
import android.view.View

import java.io.File
import java.util.Collections
import java.util.Comparator

import kotlin.Pair

/**
 * Comparators selected by [kind].
 */
class SortComparator(val kind: Byte) : Comparator<Any> {

    /**
     * A kind of 28 or more, or a negative kind, falls through to the final kp8 branch.
     */
    override fun compare(o1: Any, o2: Any): Int = when (kind.toInt()) {
        // Orders items whose a is true before those whose a is false. For example, first true and
        // second false gives 0.compareTo(1) = -1.
        0 -> {
            val first = o1 as z36
            (if ((o2 as z36).a) 1 else 0).compareTo(if (first.a) 1 else 0)
        }
        // Descending by i: an item with i = 5 sorts before one with i = 2.
        1 -> {
            val first = o1 as dt2
            (o2 as dt2).i - first.i
        }
        // Descending by b.
        2 -> {
            val first = o1 as fs0
            (o2 as fs0).b.compareTo(first.b)
        }
        // Ascending by b.
        3 -> ((o1 as hp3).b.compareTo((o2 as hp3).b))
        // Most recently modified file first.
        4 -> {
            val first = o1 as File
            (o2 as File).lastModified().compareTo(first.lastModified())
        }
        // Names in reverse lexicographic order.
        5 -> {
            val a = o1 as File
            ((o2 as File).name.compareTo(a.name))
        }
        6 -> {
            val n1 = (o1 as File).name
            val file2 = o2 as File
            // Only the first len characters, taken from tf1.f, are compared. A name shorter than
            // len makes substring throw StringIndexOutOfBoundsException.
            val len = tf1.f.toInt()
            (n1.substring(0, len).compareTo(file2.name.substring(0, len)))
        }
        7 -> {
            // Example: [3, -1, 1] sorts to [-1, 1, 3]; other values sort ascending by subtraction.
            val first = o1 as Int
            val second = o2 as Int
            // -1 sorts before every other value
            if (first == -1) (if (second == -1) 0 else -1)
            else if (second == -1) 1
            else first - second
        }
        // Compares the first elements of the two lists by x; an empty list throws.
        8 -> (
            ((o1 as List<*>)[0] as kq1).x.compareTo(((o2 as List<*>)[0] as kq1).x)
        )
        // Each list's maximum is found by natural order and the two maxima are compared with c. An
        // empty list makes Collections.max throw NoSuchElementException.
        9 -> (
            Collections.max(o1 as List<jq1>).c(Collections.max(o2 as List<jq1>))
        )
        10 -> {
            val list1 = o1 as List<tq1>
            val list2 = o2 as List<tq1>
            // Three criteria are fed to the chain in order: the maxima under kind 12 compared by
            // tq1.c, then the list sizes, then the maxima under kind 13 compared by kind 13. e
            // produces the result.
            m11.f(tq1.c(Collections.max(list1, SortComparator(12)), Collections.max(list2, SortComparator(12))))
                .a(list1.size, list2.size)
                .b(Collections.max(list1, SortComparator(13)), Collections.max(list2, SortComparator(13)), SortComparator(13))
                .e()
        }
        11 -> (((o1 as List<*>)[0] as qq1).c((o2 as List<*>)[0] as qq1))
        12 -> tq1.c(o1 as tq1, o2 as tq1)
        13 -> {
            val a = o1 as tq1
            val b = o2 as tq1
            val firstD = a.D
            // The ordering depends on a alone: uq1.j when both w and z of a are true, otherwise
            // uq1.j.a(). E is compared first, then D.
            val ordering: zk5 = if (a.w && a.z) uq1.j else uq1.j.a()
            o11.a.b(a.E, b.E, ordering).b(firstD, b.D, ordering).e()
        }
        15 -> {
            val v1 = o1 as View
            val v2 = o2 as View
            // The same view always gives 0. Otherwise the rectangles held in xp2.d are compared by
            // left, with right breaking ties, and the difference is multiplied by xp2.c.
            if (v1 === v2) {
                0
            } else {
                val rects = xp2.d
                val r1 = rects.d(v1) as Rect
                val r2 = rects.d(v2) as Rect
                val diffLeft = r1.left - r2.left
                if (diffLeft == 0) (r1.right - r2.right) * xp2.c else diffLeft * xp2.c
            }
        }
        14 -> {
            val v1 = o1 as View
            val v2 = o2 as View
            // Same view gives 0; otherwise ascending by top, with bottom breaking ties.
            if (v1 === v2) {
                0
            } else {
                val rects = xp2.d
                val r1 = rects.d(v1) as Rect
                val r2 = rects.d(v2) as Rect
                val diffTop = r1.top - r2.top
                if (diffTop == 0) (r1.bottom - r2.bottom) else diffTop
            }
        }
        16 -> {
            val a1 = o1 as ByteArray
            val a2 = o2 as ByteArray
            // A shorter array sorts first. For equal lengths, the first differing byte decides,
            // compared as signed. For example, [1, -1] against [1, 2] gives -3.
            if (a1.size == a2.size) {
                var result = 0
                for (i in a1.indices) {
                    if (a1[i] != a2[i]) {
                        result = a1[i] - a2[i]
                        break
                    }
                }
                result
            } else a1.size - a2.size
        }
        17 -> {
            val p1 = o1 as qq0
            val p2 = o2 as qq0
            // Items whose r() is true come first; ties are ordered ascending by t().p().
            when {
                p1.r() && !p2.r() -> -1
                !p1.r() && p2.r() -> 1
                else -> {
                    val pr1 = p1.t().p()
                    val pr2 = p2.t().p()
                    when {
                        pr1 < pr2 -> -1
                        pr1 == pr2 -> 0
                        else -> 1
                    }
                }
            }
        }
        18 -> {
            val p1 = o1 as Pair<*, *>
            val p2 = o2 as Pair<*, *>
            (p1.second as Number).toInt() - (p1.first as Number).toInt() -
                ((p2.second as Number).toInt() - (p2.first as Number).toInt())
        }
        19 -> {
            val nodes1 = o1 as zw3
            val nodes2 = o2 as zw3
            zw3.l0
            val z1 = nodes1.a0.p.Y
            val z2 = nodes2.a0.p.Y
            // Ascending by a0.p.Y; equal values fall back to x().
            if (z1 == z2) {
                nodes1.x().compareTo(nodes2.x())
            } else {
                z1.compareTo(z2)
            }
        }
        20 -> {
            val node1 = o1 as sy3
            val node2 = o2 as sy3
            (node1 as wz3).a.compareTo((node2 as wz3).a)
        }
        21 -> {
            val d1 = o1 as u87
            val d2 = o2 as u87
            when {
                // The long difference is turned into -1 or 1 instead of being narrowed to Int.
                // Equal x values fall back to a.
                d1.x - d2.x != 0L -> if (d1.x < d2.x) -1 else 1
                else -> d1.a(d2)
            }
        }
        22 -> {
            val f1 = o1 as te1
            val f2 = o2 as te1
            (f1 as v50).a.compareTo((f2 as v50).a)
        }
        23 -> {
            val o1a = o1 as kb7
            val o2a = o2 as kb7
            // Ascending by a, by subtraction.
            o1a.a - o2a.a
        }
        24 -> {
            val o1a = o1 as kb7
            val o2a = o2 as kb7
            // Ascending by c.
            o1a.c.compareTo(o2a.c)
        }
        25 -> {
            val i1 = o1 as eg7
            val i2 = o2 as eg7
            // Descending by b, then ascending by c, then ascending by d.
            var result = i2.b.compareTo(i1.b)
            if (result == 0) {
                result = i1.c.compareTo(i2.c)
                if (result == 0) {
                    result = i1.d.compareTo(i2.d)
                }
            }
            result
        }
        26 -> {
            val i1 = o1 as eg7
            val i2 = o2 as eg7
            // Descending by a, then by c, then by d.
            var result = i2.a.compareTo(i1.a)
            if (result == 0) {
                result = i2.c.compareTo(i1.c)
                if (result == 0) {
                    result = i2.d.compareTo(i1.d)
                }
            }
            result
        }
        27 -> {
            val l1 = o1 as lp8
            val l2 = o2 as lp8
            // Ascending by the b of each item's a.
            l1.a.b.compareTo(l2.a.b)
        }
        else -> {
            val k1 = o1 as kp8
            val k2 = o2 as kp8
            // Fallback branch: ascending by b.
            k1.b.compareTo(k2.b)
        }
    }
}
