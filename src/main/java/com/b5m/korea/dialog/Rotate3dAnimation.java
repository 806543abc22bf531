/*
 * Rotates a view in 3D about the X, Y or Z axis, using angles and a pivot read from XML
 * attributes. The constructor stores the pivot as either a fixed value or a fraction of the view
 * or its parent. initialize then turns the pivot into pixels and creates the Camera.
 * applyTransformation, which the framework calls only after initialize, builds each frame's matrix
 * from that camera.
 */
package com.b5m.korea.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.b5m.korea.R;

public class Rotate3dAnimation extends Animation {

    private float fromDegrees;//起始
    private float toDegrees;//结束
    private float pivotX;
    private float pivotY;
    private Camera camera;
    private int axis;
    /**
     * ABSOLUTE with 0 is the pivot used when an attribute is missing.
     */
    private int xType = ABSOLUTE;
    private int yType = ABSOLUTE;
    private float xValue = 0.0f;
    private float yValue = 0.0f;

    public Rotate3dAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Rotate3dAnimation);

        fromDegrees = a.getFloat(1, 0f);//起始角度
        toDegrees = a.getFloat(2, 0f);//结束角度
        axis = a.getInt(0, 0);//旋转轴：0为X，1为Y，2为Z
        TransformValue typedValue = parseTypedValue(a.peekValue(3));//旋转中心X
        xType = typedValue.type;
        xValue = typedValue.value;
        typedValue = parseTypedValue(a.peekValue(4));//旋转中心Y
        yType = typedValue.type;
        yValue = typedValue.value;

        a.recycle();

        resolveDefaults();
    }

    /**
     * Absolute pivots can be used before initialize; relative ones stay unset until initialize
     * resolves them against a size.
     */
    private void resolveDefaults() {
        if (xType == ABSOLUTE) {
            pivotX = xValue;
        }
        if (yType == ABSOLUTE) {
            pivotY = yValue;
        }
    }

    /**
     * Maps a pivot attribute to a type and a value: "50%p"-style fractions become
     * RELATIVE_TO_PARENT, "50%" becomes RELATIVE_TO_SELF, floats and integers become ABSOLUTE, and
     * null or any other type becomes ABSOLUTE 0.
     */
    TransformValue parseTypedValue(TypedValue value) {
        TransformValue result = new TransformValue();
        if (value == null) {
            result.type = ABSOLUTE;
            result.value = 0.0f;
        } else {
            if (value.type == TypedValue.TYPE_FRACTION) {
                result.type = (value.data & TypedValue.COMPLEX_UNIT_MASK)
                        == TypedValue.COMPLEX_UNIT_FRACTION_PARENT ? RELATIVE_TO_PARENT :
                        RELATIVE_TO_SELF;
                // complexToFloat gives the fraction as a multiplier, so "50%" becomes 0.5.
                result.value = TypedValue.complexToFloat(value.data);
                return result;
            } else if (value.type == TypedValue.TYPE_FLOAT) {
                result.type = ABSOLUTE;
                result.value = value.getFloat();
                return result;
            } else if (value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue
                    .TYPE_LAST_INT) {
                result.type = ABSOLUTE;
                // The raw int data is used as the pixel offset.
                result.value = value.data;
                return result;
            }
        }
        result.type = ABSOLUTE;
        result.value = 0.0f;

        return result;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDeg = fromDegrees;

        // Linear blend by interpolatedTime; for example, 0 to 90 degrees at 0.5 gives 45.
        float degrees = fromDeg + (toDegrees - fromDeg) * interpolatedTime;

        final Matrix matrix = t.getMatrix();

        // save and restore leave the camera unrotated between frames, so each frame applies only
        // its own angle.
        camera.save();
        switch (axis) {
            case 0:
                camera.rotateX(degrees);
                break;
            case 1:
                camera.rotateY(degrees);
                break;
            case 2:
                camera.rotateZ(degrees);
                break;
        }
        camera.getMatrix(matrix);
        camera.restore();
        // Moving the pivot to the origin before the rotation and back after it makes the turn
        // happen around the pivot.
        matrix.preTranslate(-pivotX, -pivotY);
        matrix.postTranslate(pivotX, pivotY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        // For example, RELATIVE_TO_SELF 0.5 on a view 200px wide gives a pivot X of 100.
        pivotX = resolveSize(xType, xValue, width, parentWidth);
        pivotY = resolveSize(yType, yValue, height, parentHeight);
    }

    protected static class TransformValue {
        public int type;
        public float value;
    }
}
