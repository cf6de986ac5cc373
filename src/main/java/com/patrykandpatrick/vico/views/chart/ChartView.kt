/*
 * A chart view that takes its chart from the theme handler. Only in the layout editor preview does
 * it load a sample model. The preview model comes from a producer built from three calls to a
 * sample source. If the producer has no stored model, one is built from its entries and their y
 * range and stored back.
 */
package com.patrykandpatrick.vico.views.chart

import android.content.Context
import android.util.AttributeSet
import bi.t_2
import bi.u_2
import ke.g_2
import yb.k_2
import zd.f_2

public class ChartView(
    context: Context,
    attrs: AttributeSet?,
) : g_2(context, attrs, 0) {
    init {
        chart = themeHandler.h
        if (isInEditMode) {
            // Sample data for the layout editor preview.
            val sampleSource = ie.a_2()
            val modelProducer = f_2(
                t_2.e(
                    sampleSource.a(),
                    sampleSource.a(),
                    sampleSource.a(),
                ),
            )
            // Reuses the producer's stored model when there is one.
            var model = modelProducer.b
            if (model == null) {
                val entries = modelProducer.f
                // Range of the y values of all entries, or null when there are none.
                val iterator = u_2.j(entries).iterator()
                // For entries with y values 3, -1 and 5, the loop gives a range of -1 to 5. With
                // no entries the range is null, which becomes 0 to 0 below.
                val yRange = if (!iterator.hasNext()) {
                    null
                } else {
                    var minY = (iterator.next() as zd.a_2).c()
                    var maxY = minY
                    while (iterator.hasNext()) {
                        val y = (iterator.next() as zd.a_2).c()
                        minY = Math.min(minY, y)
                        maxY = Math.max(maxY, y)
                    }
                    si.d_2(minY, maxY)
                }
                model = modelProducer.a(entries, yRange ?: si.d_2(0f, 0f), k_2.a(entries))
                // Stored on the producer so later reads reuse this model.
                modelProducer.b = model
            }
            setModel(model)
        }
    }
}
