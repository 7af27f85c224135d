/*
 * View that outlines the detected face with a stroked rectangle. onDraw treats the values of the
 * stored rect as fractions of the view's width and height. A null frame removes the outline, and
 * setFrontal picks a mirrored or a direct drawing.
 */
package com.solmero.android.ocr.facedetect.megvil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.megvii.livenessdetection.DetectionFrame;

public class FaceMask extends View {
    Paint paint = null;
    RectF faceRect = new RectF();
    RectF maskRect = null;
    private int frameColor = 0xFF00B4FF; // 蓝色
    private int errorColor = 0xFFFF0000; // 红色
    private boolean frontal = true;

    public FaceMask(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Allocated once and refilled on each draw, so onDraw creates no objects.
        maskRect = new RectF();
        paint = new Paint();
        paint.setColor(frameColor);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * 显示相关的人脸框
     *
     * @param detectionFrame 检测帧，为空时不绘制人脸框
     */
    public void setFaceInfo(DetectionFrame detectionFrame) {
        if (detectionFrame != null) {
            faceRect = detectionFrame.e();
        } else {
            faceRect = null;
        }
        // postInvalidate can be called from any thread. It schedules onDraw on the UI thread.
        postInvalidate();
    }

    /**
     * 设置是否水平镜像绘制人脸框
     *
     * @param isFrontal 是否镜像
     */
    public void setFrontal(boolean isFrontal) {
        // Does not request a redraw, so the new mode shows on the next onDraw.
        this.frontal = isFrontal;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reads the field once, so the null check and the coordinates below use the same rect even
        // if setFaceInfo replaces it in the meantime.
        RectF faceRect = this.faceRect;
        if (faceRect == null) return;
        if (frontal) {
            // Mirrored on x. With left 0.2, right 0.6 and width 1000, the box spans from (1 - 0.6)
            // * 1000 = 400 to (1 - 0.2) * 1000 = 800.
            maskRect.set((1.0f - faceRect.right) * getWidth(),
                faceRect.top * getHeight(),
                (1.0f - faceRect.left) * getWidth(), faceRect.bottom
                        * getHeight());
        } else {
            maskRect.set(
                    faceRect.left * getWidth(),
                    faceRect.top * getHeight(),
                    faceRect.right * getWidth(),
                    faceRect.bottom * getHeight());
        }
        canvas.drawRect(maskRect, paint);
    }
}
