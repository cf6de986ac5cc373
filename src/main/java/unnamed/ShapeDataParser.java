/*
 * Turns one JSON shape object into ShapeData made of cubic segments. It reads the flag "c" and the
 * point lists "v", "i" and "o", then joins each vertex to the next with a segment whose control
 * points are the previous vertex offset by its "o" point and the current vertex offset by its "i"
 * point. A closed shape adds a final segment back to the first vertex; if any list is missing, a
 * report is made and null is returned.
 */
package unnamed;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ShapeDataParser implements ValueCallbackHolder {
    /**
     * Shared instance; parse keeps all its working state in locals.
     */
    public static final ShapeDataParser INSTANCE = new ShapeDataParser();
    public static final JsonOptions NAMES;

    static
    {
        // Order matters: selectName returns the position in this list, so 0 is "c", 1 "v", 2 "i"
        // and 3 "o", matching the branches in parse.
        NAMES = JsonOptions.of(new String[] { "c", "v", "i", "o" });
    }

    @Override
    public final Object parse(final JsonReader jsonReader, final float n) throws JsonReadException {
        // The object may come wrapped in an array; the matching closing bracket is consumed after
        // endObject.
        if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
            jsonReader.beginArray();
        }
        jsonReader.beginObject();
        boolean boolean1 = false;
        List<PointF> list2;
        List<PointF> list = (list2 = null);
        List<PointF> list4 = list2;
        // Unknown keys are skipped along with their values; if a key repeats, its last value wins.
        while (jsonReader.hasNext()) {
            final int selectName = jsonReader.selectName(ShapeDataParser.NAMES);
            if (selectName == 0) {
                boolean1 = jsonReader.nextBoolean();
            }
            else if (selectName != 1) {
                if (selectName != 2) {
                    if (selectName != 3) {
                        jsonReader.skipName();
                        jsonReader.skipValue();
                    }
                    else {
                        list = JsonValueParser.parseList(jsonReader, n);
                    }
                }
                else {
                    list4 = JsonValueParser.parseList(jsonReader, n);
                }
            }
            else {
                list2 = JsonValueParser.parseList(jsonReader, n);
            }
        }
        jsonReader.endObject();
        if (jsonReader.peek() == JsonToken.END_ARRAY) {
            jsonReader.endArray();
        }
        // All three lists are required, while the flag stays false when "c" is absent.
        if (list2 != null && list4 != null && list != null) {
            // An empty vertex list yields an open shape at the origin with no segments, even when
            // "c" was true.
            if (list2.isEmpty()) {
                return new ShapeData(new PointF(), false, Collections.emptyList());
            }
            final int size = list2.size();
            final List<CubicCurveData> list5 = new ArrayList<CubicCurveData>(size);
            final PointF initialPoint = list2.get(0);
            // Example: three vertices give two segments (0→1 and 1→2), and with "c" true a third,
            // 2→0, is added below. The "i" and "o" lists are indexed by vertex, so shorter lists
            // throw IndexOutOfBoundsException.
            for (int i = 1; i < size; ++i) {
                final PointF point = list2.get(i);
                final int n2 = i - 1;
                final PointF point2 = list2.get(n2);
                final PointF point3 = list.get(n2);
                final PointF point4 = list4.get(i);
                final PointF addPoints = MiscUtils.addPoints(point2, point3);
                final PointF addPoints2 = MiscUtils.addPoints(point, point4);
                list5.add(new CubicCurveData(addPoints, addPoints2, point));
            }
            if (boolean1) {
                final PointF point5 = list2.get(0);
                final int n3 = size - 1;
                final PointF point6 = list2.get(n3);
                final PointF point7 = list.get(n3);
                final PointF point8 = list4.get(0);
                final PointF addPoints3 = MiscUtils.addPoints(point6, point7);
                final PointF addPoints4 = MiscUtils.addPoints(point5, point8);
                list5.add(new CubicCurveData(addPoints3, addPoints4, point5));
            }
            return new ShapeData(initialPoint, boolean1, list5);
        }
        Errors.reportMissing("Shape data was missing information.");
        return null;
    }
}
