/*
 * Holds one view's position, size, easing, path settings and non-string custom attributes at a
 * point along a motion path. compareTo orders instances by position. The static helpers take
 * parallel arrays in which type codes 1 to 4 select x, y, width and height.
 */
package app.motion;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.widget.ConstraintAttribute;
import androidx.constraintlayout.widget.ConstraintSet;
import java.util.LinkedHashMap;
import java.util.Set;

public final class ViewState implements Comparable {
    /**
     * Names in the order used by the type codes, with code 0 for position through code 5 for
     * pathRotate.
     */
    public static final String[] ATTRIBUTE_NAMES = {"position", "x", "y", "width", "height", "pathRotate"};
    public float height;
    public float width;
    public float x;
    public float y;
    public float position;
    public Easing curve = null;
    public int curveType = 0;
    public float pathRotate = Float.NaN;
    public int index = -1;
    public float time;
    public final LinkedHashMap customAttributes = new LinkedHashMap();
    /**
     * Scratch arrays of 18 doubles each, sized once and reused.
     */
    public double[] tempValues = new double[18];
    public double[] tempDeltas = new double[18];

    /**
     * Compares floats with a 1e-6 tolerance, treating two NaNs as equal and NaN against a number
     * as different. For example, 1.0f and 1.0000005f do not differ.
     */
    public static boolean differs(float first, float second) {
        if (Float.isNaN(first) || Float.isNaN(second)) {
            return Float.isNaN(first) != Float.isNaN(second);
        }
        return Math.abs(first - second) > 1.0E-6f;
    }

    /**
     * Because both offset terms multiply by zero, left equals x and top equals y. out[0] works out
     * to x + width * fractionX: with x = 10, width = 40 and fractionX = 0.25 it is 20. out must
     * hold at least two entries, and values must be as long as types.
     */
    public static void computeOffset(float fractionX, float fractionY, float[] out, int[] types, double[] values, double[] slopes) {
        float height = 0.0f;
        float width = 0.0f;
        float x = 0.0f;
        float y = 0.0f;
        for (int i = 0; i < types.length; i++) {
            float value = (float) values[i];
            double slope = slopes[i];
            int type = types[i];
            if (type == 1) {
                x = value;
            } else if (type == 2) {
                y = value;
            } else if (type == 3) {
                width = value;
            } else if (type == 4) {
                height = value;
            }
        }
        float left = x - (0.0f * width) / 2.0f;
        float top = y - (0.0f * height) / 2.0f;
        out[0] = ((width * 1.0f + left) * fractionX) + ((1.0f - fractionX) * left) + 0.0f;
        out[1] = ((height * 1.0f + top) * fractionY) + ((1.0f - fractionY) * top) + 0.0f;
    }

    /**
     * Custom variables of string type are skipped; others are added without clearing, so a same-named
     * entry is replaced and the rest are kept.
     */
    public final void copyFrom(ConstraintSet.Constraint constraint) {
        // Easing.getInterpolator builds the curve from the constraint's easing string.
        this.curve = Easing.getInterpolator(constraint.motion.mTransitionEasing);
        ConstraintSet.Motion constraintFrame = constraint.motion;
        this.index = constraintFrame.mPathMotionArc;
        this.pathRotate = constraintFrame.mPathRotate;
        this.curveType = constraintFrame.mDrawPath;
        for (String name : (Set<String>) constraint.mCustomConstraints.keySet()) {
            ConstraintAttribute customVariable = (ConstraintAttribute) constraint.mCustomConstraints.get(name);
            if (customVariable.getType() != ConstraintAttribute.AttributeType.STRING_TYPE) {
                this.customAttributes.put(name, customVariable);
            }
        }
    }

    /**
     * Starts from this state's own fields, overrides them with any matching entries in values,
     * then writes the centre at out[offset] and out[offset + 1]. For example, x = 10 and width =
     * 40 give 30.
     */
    public final void getCenter(int[] types, double[] values, float[] out, int offset) {
        float x = this.x;
        float y = this.y;
        float width = this.width;
        float height = this.height;
        for (int i = 0; i < types.length; i++) {
            float value = (float) values[i];
            int type = types[i];
            if (type == 1) {
                x = value;
            } else if (type == 2) {
                y = value;
            } else if (type == 3) {
                width = value;
            } else if (type == 4) {
                height = value;
            }
        }
        out[offset] = (width / 2.0f) + x + 0.0f;
        out[offset + 1] = (height / 2.0f) + y + 0.0f;
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object other) {
        return Float.compare(this.position, ((ViewState) other).position);
    }
}
