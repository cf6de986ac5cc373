/*
 * Provides shared animation constants: three cubic Bézier easing curves and six tween specs, all
 * built once in the static initializer the first time the class is used. Callers only read the
 * public static final fields, and none of them is reassigned after initialization.
 */
package unnamed;

public abstract class EasingCurves {
    public static final CubicBezierCurve EASE_IN;
    public static final CubicBezierCurve EASE_IN_OUT;
    public static final CubicBezierCurve EASE_OUT;
    
    public static final TweenSpec TWEEN_SPEC_DEFAULT;
    
    public static final TweenSpec TWEEN_SPEC_FAST;
    
    public static final TweenSpec TWEEN_SPEC_LINEAR;
    
    public static final TweenSpec TWEEN_SPEC_SLOW;
    
    public static final TweenSpec TWEEN_SPEC_SPRING;
    
    public static final TweenSpec TWEEN_SPEC_STEP;
    
    static {
        new CubicBezierCurve(0.25f, 0.1f, 0.25f, 1.0f);
        EASE_OUT = new CubicBezierCurve(0.0f, 0.0f, 0.58f, 1.0f);
        EASE_IN = new CubicBezierCurve(0.42f, 0.0f, 1.0f, 1.0f);
        // EASE_IN_OUT reuses EASE_IN's first argument pair (0.42, 0.0) and EASE_OUT's last pair
        // (0.58, 1.0); all three public curves share a second argument of 0.0 and a last argument
        // of 1.0.
        EASE_IN_OUT = new CubicBezierCurve(0.42f, 0.0f, 0.58f, 1.0f);
        new CubicBezierCurve(0.12f, 0.0f, 0.39f, 0.0f);
        new CubicBezierCurve(0.61f, 1.0f, 0.88f, 1.0f);
        new CubicBezierCurve(0.37f, 0.0f, 0.63f, 1.0f);
        new CubicBezierCurve(0.32f, 0.0f, 0.67f, 0.0f);
        new CubicBezierCurve(0.33f, 1.0f, 0.68f, 1.0f);
        new CubicBezierCurve(0.65f, 0.0f, 0.35f, 1.0f);
        new CubicBezierCurve(0.64f, 0.0f, 0.78f, 0.0f);
        new CubicBezierCurve(0.22f, 1.0f, 0.36f, 1.0f);
        new CubicBezierCurve(0.83f, 0.0f, 0.17f, 1.0f);
        new CubicBezierCurve(0.55f, 0.0f, 1.0f, 0.45f);
        new CubicBezierCurve(0.0f, 0.55f, 0.45f, 1.0f);
        new CubicBezierCurve(0.85f, 0.0f, 0.15f, 1.0f);
        new CubicBezierCurve(0.11f, 0.0f, 0.5f, 0.0f);
        new CubicBezierCurve(0.5f, 1.0f, 0.89f, 1.0f);
        new CubicBezierCurve(0.45f, 0.0f, 0.55f, 1.0f);
        new CubicBezierCurve(0.5f, 0.0f, 0.75f, 0.0f);
        new CubicBezierCurve(0.25f, 1.0f, 0.5f, 1.0f);
        new CubicBezierCurve(0.76f, 0.0f, 0.24f, 1.0f);
        new CubicBezierCurve(0.7f, 0.0f, 0.84f, 0.0f);
        new CubicBezierCurve(0.16f, 1.0f, 0.3f, 1.0f);
        new CubicBezierCurve(0.87f, 0.0f, 0.13f, 1.0f);
        new CubicBezierCurve(0.36f, 0.0f, 0.66f, -0.56f);
        new CubicBezierCurve(0.34f, 1.56f, 0.64f, 1.0f);
        new CubicBezierCurve(0.68f, -0.6f, 0.32f, 1.6f);
        // Each spec gets its own byte tag from 20 to 25, so no two of the six constants are built
        // with the same tag.
        TWEEN_SPEC_DEFAULT = new TweenSpec((byte) 20);
        TWEEN_SPEC_FAST = new TweenSpec((byte) 21);
        TWEEN_SPEC_SLOW = new TweenSpec((byte) 22);
        TWEEN_SPEC_SPRING = new TweenSpec((byte) 23);
        TWEEN_SPEC_LINEAR = new TweenSpec((byte) 24);
        TWEEN_SPEC_STEP = new TweenSpec((byte) 25);
    }
}
