/*
 * Hit-tests a screen point against the root view only, not its children. It describes that view
 * when the point is inside it, the mode is Clickable, and the view is clickable and visible. The
 * result carries the class name, a resource entry name or hex id, a simple tag, any Button text
 * and the chain of class names up to the top View ancestor; any other case returns null.
 */
package unnamed;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewParent;
import android.widget.Button;

import java.util.ArrayList;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.text.CharsKt;

public final class ClickableViewInspector implements ViewInspector {

    /**
     * Reused by every inspect call on this instance; after getLocationOnScreen it holds x at index
     * 0 and y at index 1.
     */
    public final int[] screenLocation = new int[2];

    @Override
    public final InspectionResult inspect(View root, Pair point, InspectMode mode) {
        root.getClass();
        float f = ((Number) point.getFirst()).floatValue();
        float f2 = ((Number) point.getSecond()).floatValue();
        int[] iArr = this.screenLocation;
        root.getLocationOnScreen(iArr);
        int i = iArr[0];
        int i2 = iArr[1];
        int width = root.getWidth();
        int height = root.getHeight();
        View v = null;
        // Bounds are inclusive, so a root at (100, 200) sized 50 by 40 accepts x from 100 to 150
        // and y from 200 to 240; visibility 0 is View.VISIBLE.
        if (!(f < ((float) i)) && !(f > ((float) (i + width))) && !(f2 < ((float) i2)) && !(f2 > ((float) (i2 + height))) && mode == InspectMode.Clickable && root.isClickable() && root.getVisibility() == 0) {
            v = root;
        }
        if (v == null) {
            return null;
        }
        String className = v.getClass().getCanonicalName();
        // getCanonicalName is null for anonymous and local classes, so the simple name is used
        // instead.
        if (className == null) {
            className = v.getClass().getSimpleName();
        }
        Object id;
        try {
            DefaultCtorStubB defaultCtorStubB = ResultWrapper2.Companion;
            // An id of -1, or one with a zero top byte but non-zero low bits, is sent to the
            // fallback below by throwing instead of being looked up.
            if (root.getId() == -1 || ((root.getId() & -16777216) == 0 && (root.getId() & 16777215) != 0)) {
                throw new Resources.NotFoundException();
            }
            Resources resources = root.getContext().getResources();
            String resourceEntryName = resources != null ? resources.getResourceEntryName(root.getId()) : null;
            if (resourceEntryName == null) {
                resourceEntryName = "";
            }
            id = resourceEntryName;
        } catch (Throwable th) {
            DefaultCtorStubB defaultCtorStubB2 = ResultWrapper2.Companion;
            id = new ResultFailure(th);
        }
        if (ResultWrapper2.exceptionOrNull(id) != null) {
            if (root.getId() == -1) {
                id = null;
            } else {
                // Any failed lookup lands here, so an id of 0x00000005 becomes "0x5".
                String num = Integer.toString(root.getId(), CharsKt.checkRadix(16));
                num.getClass();
                id = "0x".concat(num);
            }
        }
        String str = (String) id;
        ArrayList parts = new ArrayList();
        View view = root;
        // Names are collected from the inspected view outward, and the walk ends when a parent is
        // not a View.
        while (view != null) {
            parts.add(view.getClass().getSimpleName());
            ViewParent parent = view.getParent();
            View v2 = parent instanceof View ? (View) parent : null;
            view = v2;
        }
        String path = CollectionsKt.G(parts, " → ", null, null, null, 62);
        Object tag = root.getTag();
        String tagStr = null;
        if (tag != null) {
            Object safeTag = (tag instanceof String) || (tag instanceof Number) || (tag instanceof Boolean) || (tag instanceof Character) ? tag : null;
            if (safeTag != null) {
                tagStr = safeTag.toString();
            }
        }
        Button b = root instanceof Button ? (Button) root : null;
        String buttonText = null;
        if (b != null) {
            CharSequence text = b.getText();
            if (text != null) {
                buttonText = text.toString();
            }
        }
        return new InspectionResult(root, className, str, tagStr, buttonText, "android_view", path);
    }
}
