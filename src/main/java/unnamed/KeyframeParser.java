/*
 * Parses one animation keyframe from a JSON stream and builds its easing curves. parseKeyframe
 * takes one of three paths: a static value read straight from the reader, an animated keyframe
 * with one curve, or, when multiDimensional is also set, an animated keyframe whose curve may be
 * split into separate x and y curves. Both animated paths read fields through the shared name
 * tables. They then pass control-point pairs to createInterpolator, which clamps them and builds a
 * PathInterpolator, and they attach tangents to the Keyframe after it is built.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.view.animation.BaseInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

public abstract class KeyframeParser {
    /**
     * Shared default curve, reused by every keyframe here that falls back to linear timing.
     */
    public static final LinearInterpolator linearInterpolator = new LinearInterpolator();
    /**
     * Names matched by selectName, where a name's position is its case number in parseKeyframe's
     * switch: t is 0, s is 1 and so on up to ti at 7. Reordering this list changes what each case
     * reads.
     */
    public static final JsonOptions propertyNames = JsonOptions.of("t", "s", "e", "o", "i", "h", "to", "ti");
    /**
     * Sub-keys of a split control point: x selects index 0 and y selects index 1.
     */
    public static final JsonOptions vectorNames = JsonOptions.of("x", "y");

    /**
     * Builds a cubic easing curve from an out point and an in point. Both points are clamped in
     * place, so the caller's PointF objects change: x is held to [-1, 1] and y to [-100, 100]. For
     * example, (1.5, 250) becomes (1.0, 100).
     */
    public static BaseInterpolator createInterpolator(PointF pointF, PointF pointF2) {
        pointF.x = MathUtils.clamp(pointF.x, -1.0f, 1.0f);
        pointF.y = MathUtils.clamp(pointF.y, -100.0f, 100.0f);
        pointF2.x = MathUtils.clamp(pointF2.x, -1.0f, 1.0f);
        pointF2.y = MathUtils.clamp(pointF2.y, -100.0f, 100.0f);
        Matrix matrix = MatrixCache.matrix;
        LockHandle lockHandle = InterpolatorCache.lockHandle;
        BaseInterpolator interpolator;
        // PathInterpolator can reject control points with IllegalArgumentException. Catching it
        // lets parsing go on with a fallback curve instead of failing the keyframe.
        try {
            interpolator = new PathInterpolator(pointF.x, pointF.y, pointF2.x, pointF2.y);
        } catch (IllegalArgumentException e) {
            // A looping path is retried with the x control values pulled into range.
            if ("The Path cannot loop back on itself.".equals(e.getMessage())) {
                interpolator = new PathInterpolator(Math.min(pointF.x, 1.0f), pointF.y, Math.max(pointF2.x, 0.0f), pointF2.y);
            } else {
                // Any other rejection falls back to a new linear curve.
                interpolator = new LinearInterpolator();
            }
        }
        LockHandle lockHandle2 = InterpolatorCache.lockHandle;
        return interpolator;
    }

    /**
     * Reads one keyframe at the reader's position. When animated is true, the reader must be at
     * the keyframe's object, and otherwise at the bare value. valueCallbackHolder turns s, e or
     * the bare value into values using scale. Missing fields keep their defaults: frame 0, null
     * values and no tangents.
     */
    public static Keyframe parseKeyframe(JsonReader jsonReader, LottieComposition lottieComposition, float scale, ValueCallbackHolder valueCallbackHolder, boolean animated, boolean multiDimensional) throws JsonParseException {
        if (animated && multiDimensional) {
            // Control points may be given per dimension, each as a number or an array.
            jsonReader.beginObject();
            // Both single-curve points (outPoint, inPoint) and split points (x and y, out and in)
            // are tracked here. Which set gets filled depends on whether o and i arrive as
            // objects.
            PointF yInPoint = null;
            PointF outTangent = null;
            PointF inTangent = null;
            boolean hold = false;
            PointF outPoint = null;
            PointF inPoint = null;
            PointF xOutPoint = null;
            Object startValue = null;
            PointF yOutPoint = null;
            PointF xInPoint = null;
            float startFrame = 0.0f;
            Object endValue = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(propertyNames)) {
                    case 0:
                        startFrame = (float) jsonReader.nextDouble();
                        break;
                    case 1:
                        startValue = valueCallbackHolder.parse(jsonReader, scale);
                        break;
                    case 2:
                        endValue = valueCallbackHolder.parse(jsonReader, scale);
                        break;
                    case 3:
                        // In the object form, each axis gets its own pair of control values. Any
                        // other form is read as one point, scaled by scale.
                        if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                            jsonReader.beginObject();
                            float xFirst = 0.0f;
                            float yFirst = 0.0f;
                            float xSecond = 0.0f;
                            float ySecond = 0.0f;
                            // Any axis that is absent from the object stays at 0.
                            while (jsonReader.hasNext()) {
                                int index = jsonReader.selectName(vectorNames);
                                if (index == 0) {
                                    // A plain number fills both slots of the axis. An array gives
                                    // its first element to the first curve and its second to the
                                    // second curve, reusing the first when no second number
                                    // follows; for example, x: [0.2] sets both x slots to 0.2.
                                    if (jsonReader.peek() == JsonToken.NUMBER) {
                                        xSecond = (float) jsonReader.nextDouble();
                                        xFirst = xSecond;
                                    } else {
                                        jsonReader.beginArray();
                                        xFirst = (float) jsonReader.nextDouble();
                                        if (jsonReader.peek() == JsonToken.NUMBER) {
                                            xSecond = (float) jsonReader.nextDouble();
                                        } else {
                                            xSecond = xFirst;
                                        }
                                        jsonReader.endArray();
                                    }
                                } else if (index == 1) {
                                    if (jsonReader.peek() == JsonToken.NUMBER) {
                                        ySecond = (float) jsonReader.nextDouble();
                                        yFirst = ySecond;
                                    } else {
                                        jsonReader.beginArray();
                                        yFirst = (float) jsonReader.nextDouble();
                                        if (jsonReader.peek() == JsonToken.NUMBER) {
                                            ySecond = (float) jsonReader.nextDouble();
                                        } else {
                                            ySecond = yFirst;
                                        }
                                        jsonReader.endArray();
                                    }
                                } else {
                                    jsonReader.skipValue();
                                }
                            }
                            // Slots are regrouped by curve, not by axis: the first slots of x and
                            // y make the x curve's point, and the second slots make the y curve's
                            // point. With x [0.1, 0.2] and y [0.3, 0.4], xOutPoint is (0.1, 0.3)
                            // and yOutPoint is (0.2, 0.4). An object always yields both points,
                            // even if x or y is absent.
                            xOutPoint = new PointF(xFirst, yFirst);
                            yOutPoint = new PointF(xSecond, ySecond);
                            jsonReader.endObject();
                        } else {
                            outPoint = JsonUtils.jsonToPoint(jsonReader, scale);
                        }
                        break;
                    case 4:
                        // Same parsing as the out point, filling the in-side points of the x and y
                        // curves.
                        if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                            jsonReader.beginObject();
                            float xFirst = 0.0f;
                            float yFirst = 0.0f;
                            float xSecond = 0.0f;
                            float ySecond = 0.0f;
                            while (jsonReader.hasNext()) {
                                int index = jsonReader.selectName(vectorNames);
                                if (index == 0) {
                                    if (jsonReader.peek() == JsonToken.NUMBER) {
                                        xSecond = (float) jsonReader.nextDouble();
                                        xFirst = xSecond;
                                    } else {
                                        jsonReader.beginArray();
                                        xFirst = (float) jsonReader.nextDouble();
                                        if (jsonReader.peek() == JsonToken.NUMBER) {
                                            xSecond = (float) jsonReader.nextDouble();
                                        } else {
                                            xSecond = xFirst;
                                        }
                                        jsonReader.endArray();
                                    }
                                } else if (index == 1) {
                                    if (jsonReader.peek() == JsonToken.NUMBER) {
                                        ySecond = (float) jsonReader.nextDouble();
                                        yFirst = ySecond;
                                    } else {
                                        jsonReader.beginArray();
                                        yFirst = (float) jsonReader.nextDouble();
                                        if (jsonReader.peek() == JsonToken.NUMBER) {
                                            ySecond = (float) jsonReader.nextDouble();
                                        } else {
                                            ySecond = yFirst;
                                        }
                                        jsonReader.endArray();
                                    }
                                } else {
                                    jsonReader.skipValue();
                                }
                            }
                            xInPoint = new PointF(xFirst, yFirst);
                            yInPoint = new PointF(xSecond, ySecond);
                            jsonReader.endObject();
                        } else {
                            inPoint = JsonUtils.jsonToPoint(jsonReader, scale);
                        }
                        break;
                    case 5:
                        // Only the integer 1 marks a hold keyframe; any other integer, such as 0
                        // or 2, does not.
                        hold = jsonReader.nextInt() == 1;
                        break;
                    case 6:
                        // Tangents are scaled by scale in both animated paths.
                        outTangent = JsonUtils.jsonToPoint(jsonReader, scale);
                        break;
                    case 7:
                        inTangent = JsonUtils.jsonToPoint(jsonReader, scale);
                        break;
                    default:
                        // Names that match no case are skipped whole, so the loop stays aligned on
                        // the next name.
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            // Curves are chosen in this order. Hold keeps the linear default and copies the start
            // value into the end value. Otherwise a full single pair builds one curve, and
            // otherwise all four split points build separate x and y curves. If none of these
            // applies, linear stays. So if o was an object but i was not, neither full set exists
            // and the keyframe is linear.
            BaseInterpolator interpolator = linearInterpolator;
            BaseInterpolator xInterpolator = null;
            BaseInterpolator yInterpolator = null;
            if (hold) {
                endValue = startValue;
            } else if (outPoint != null && inPoint != null) {
                interpolator = createInterpolator(outPoint, inPoint);
            } else if (xOutPoint != null && yOutPoint != null && xInPoint != null && yInPoint != null) {
                xInterpolator = createInterpolator(xOutPoint, xInPoint);
                yInterpolator = createInterpolator(yOutPoint, yInPoint);
                interpolator = null;
            }
            Keyframe keyframe;
            // Both split curves exist only when the per-axis branch ran, and then the constructor
            // taking separate x and y curves is used. Otherwise the single-curve constructor gets
            // the chosen interpolator.
            if (xInterpolator != null && yInterpolator != null) {
                keyframe = new Keyframe(lottieComposition, startValue, endValue, xInterpolator, yInterpolator, startFrame);
            } else {
                keyframe = new Keyframe(lottieComposition, startValue, endValue, interpolator, startFrame, null);
            }
            // Tangents are set on the finished keyframe, outside the constructor.
            keyframe.outTangent = outTangent;
            keyframe.inTangent = inTangent;
            return keyframe;
        }
        // Animated but one-dimensional: o and i are always read as single points, unscaled with
        // 1.0f, and at most one curve is built.
        if (animated) {
            jsonReader.beginObject();
            PointF inPoint = null;
            PointF outTangent = null;
            PointF inTangent = null;
            PointF outPoint = null;
            boolean hold = false;
            Object startValue = null;
            float startFrame = 0.0f;
            Object endValue = null;
            while (jsonReader.hasNext()) {
                switch (jsonReader.selectName(propertyNames)) {
                    case 0:
                        startFrame = (float) jsonReader.nextDouble();
                        break;
                    case 1:
                        startValue = valueCallbackHolder.parse(jsonReader, scale);
                        break;
                    case 2:
                        endValue = valueCallbackHolder.parse(jsonReader, scale);
                        break;
                    case 3:
                        outPoint = JsonUtils.jsonToPoint(jsonReader, 1.0f);
                        break;
                    case 4:
                        inPoint = JsonUtils.jsonToPoint(jsonReader, 1.0f);
                        break;
                    case 5:
                        hold = jsonReader.nextInt() == 1;
                        break;
                    case 6:
                        outTangent = JsonUtils.jsonToPoint(jsonReader, scale);
                        break;
                    case 7:
                        inTangent = JsonUtils.jsonToPoint(jsonReader, scale);
                        break;
                    default:
                        jsonReader.skipValue();
                        break;
                }
            }
            jsonReader.endObject();
            BaseInterpolator interpolator;
            // Hold again copies the start value into the end value; both fallback cases use the
            // shared linear curve.
            if (hold) {
                endValue = startValue;
                interpolator = linearInterpolator;
            } else if (outPoint != null && inPoint != null) {
                interpolator = createInterpolator(outPoint, inPoint);
            } else {
                interpolator = linearInterpolator;
            }
            Keyframe keyframe = new Keyframe(lottieComposition, startValue, endValue, interpolator, startFrame, null);
            keyframe.outTangent = outTangent;
            keyframe.inTangent = inTangent;
            return keyframe;
        }
        // Not animated: the reader holds just the value, so no object is opened and the Keyframe
        // wraps the parsed value alone.
        return new Keyframe(valueCallbackHolder.parse(jsonReader, scale));
    }
}
