/*
 * A single function type whose kind picks one of many unrelated actions. Each action casts the
 * stored payload and the argument to its own types, and a mismatch throws ClassCastException. Kind
 * 0 writes a point's coordinates into a JsonWriter, kind 1 renders a value as text, and kinds 7
 * and 10 copy settings from the payload into a graphics-layer scope. Kinds 11 and 12 run after
 * completion, and 13 through 17 and the else branch pass an exception to g18.a.d. Kind 1 returns a
 * string and kind 4 returns true; every other kind returns Unit.
 */
package unnamed

import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import com.google.gson.stream.JsonWriter
import com.mapbox.geojson.Point
import com.mapbox.search.common.SearchCancellationException
import com.mapbox.search.common.SearchRequestException
import java.io.IOException
import java.util.Objects

class TaskCallback(val payload: Any?, val kind: Byte) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind.toInt()) {
        0 -> {
            val w = p1 as JsonWriter
            val p = payload as Point
            // Longitude is written before latitude, the coordinate order GeoJSON uses.
            w.value(p.longitude())
            w.value(p.latitude())
            Unit
        }
        // An identity check: if the argument is the payload object itself, the result is "(this)"
        // instead of its toString.
        1 -> if (p1 === payload as qs6) "(this)" else p1.toString()
        2 -> {
            hy6.c(p1 as jy6, (payload as xm6).a)
            Unit
        }
        3 -> {
            hy6.a(p1 as jy6, payload as String)
            Unit
        }
        4 -> {
            @Suppress("UNCHECKED_CAST")
            (p1 as MutableList<Float>).add((payload as kz3).invoke() as Float)
            true
        }
        5 -> {
            p1 as Throwable?
            (payload as oy6).c()
            Unit
        }
        6 -> {
            val t = p1 as zy2
            val ms = payload as az2
            t.a = ms.d; t.b = ms.e; t.c = ms.i
            t.d = ms.v; t.e = ms.w; t.f = ms.x
            t.g = ms.y; t.h = ms.z
            t.i = ms.C; t.j = ms.D; t.k = ms.E; t.l = ms.F
            t.m = ms.G; t.n = ms.H; t.o = ms.I; t.p = ms.J
            t.q = ms.K
            Unit
        }
        7 -> {
            val layer = p1 as t13
            val scope = layer as wl6
            val element = payload as ShadowGraphicsLayerElement
            scope.k(scope.K.b() * element.a)
            scope.m(element.b)
            scope.e(false)
            scope.c(element.c)
            scope.p(element.d)
            Unit
        }
        8 -> {
            p1 as k12
            (payload as bx3).a()
            Unit
        }
        9 -> {
            p1 as m67
            (payload as m67).h()
            Unit
        }
        10 -> {
            val layer = p1 as t13
            val scope = layer as wl6
            val source = payload as v87
            scope.h(source.I)
            scope.j(source.J)
            scope.a(source.K)
            scope.u(0.0f)
            scope.v(0.0f)
            scope.k(source.L)
            scope.f(0.0f)
            scope.g(source.M)
            val nextValue = source.N
            // The 0x800 bit in scope.d is set, and the value stored, only when the value actually
            // changes; unchanged values leave the flags alone.
            if (scope.F != nextValue) {
                scope.d = scope.d or 0x800
                scope.F = nextValue
            }
            scope.r(source.O)
            scope.m(source.P)
            scope.e(source.Q)
            // always false
            if (null as Any? != null) {
                scope.d = scope.d or 0x20000
            }
            scope.c(source.R)
            scope.p(source.S)
            val mode = source.T
            // Same rule as above, using bit 0x80000 for the mode.
            if (scope.M != mode) {
                scope.d = scope.d or 0x80000
                scope.M = mode
            }
            // always false
            if (null as Any? != null) {
                scope.d = scope.d or 0x40000
            }
            Unit
        }
        11 -> {
            val e = p1 as Throwable?
            val store = payload as u97
            // Only a non-null error is wrapped and forwarded to x. The entry keyed by the store's
            // absolute path is removed either way, under the u97.D lock.
            if (e != null) {
                val x = store.x
                val th = th2(e)
                x.j(null, th)
            }
            synchronized(u97.D) {
                u97.C.remove(store.a().absolutePath)
            }
            Unit
        }
        12 -> {
            val e = p1 as Throwable?
            val target = payload as pq7
            // Forwards the error, if a handler is set, then clears it so a later call forwards
            // nothing.
            target.i?.m(e)
            target.i = null
            Unit
        }
        13 -> {
            p1 as xc0
            // Builds the message from the first element; an empty list makes first() throw
            // NoSuchElementException.
            val e = Exception("Can't parse received search result: " + (payload as List<*>).first())
            g18.a.d(e)
            Unit
        }
        14 -> {
            val callback = p1 as xc0
            callback.a(j62.d, payload as xb0)
            Unit
        }
        15 -> {
            p1 as xc0
            g18.a.d(payload as IOException)
            Unit
        }
        16 -> {
            p1 as xc0
            val e = SearchCancellationException(
                Objects.requireNonNull((payload as com.mapbox.search.internal.bindgen.Error).requestCancelled.reason)
            )
            g18.a.d(e)
            Unit
        }
        17 -> {
            p1 as xc0
            g18.a.d(payload as IllegalStateException)
            Unit
        }
        else -> {
            p1 as xc0
            g18.a.d(payload as SearchRequestException)
            Unit
        }
    }
}
