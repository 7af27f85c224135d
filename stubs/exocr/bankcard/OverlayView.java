/* Stand-in for the bank-card OCR SDK (package exocr.bankcard, not served): only the members the app calls. */
package exocr.bankcard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Drawn over the camera preview: the area outside the guide frame darkened, the frame in the
 * guide colour, the card owner's name and the scanning hint above it, and, when shown, a round
 * shutter button below it that takes a photo.
 */
public class OverlayView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect previewRect;
    private Rect guide;
    private int guideColor = Color.GREEN;
    private String cardOwner;
    private String instructions;
    private boolean shutterShown;

    public OverlayView(Context context, AttributeSet attrs, boolean torchSupported) {
        super(context, attrs);
        paint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setCameraPreviewRect(Rect rect) {
        previewRect = rect;
        invalidate();
    }

    public void setGuideAndRotation(Rect rect) {
        guide = rect;
        invalidate();
    }

    public void setGuideColor(int color) {
        guideColor = color;
        invalidate();
    }

    public void setCardOwner(String owner) {
        cardOwner = owner;
        invalidate();
    }

    public void setScanInstructions(String text) {
        instructions = text;
        invalidate();
    }

    public void showShutter(boolean show) {
        shutterShown = show;
        invalidate();
    }

    private float shutterRadius() {
        return 32 * getResources().getDisplayMetrics().density;
    }

    private float shutterY() {
        return (guide != null ? guide.bottom : getHeight() / 2f) + shutterRadius() * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (guide == null) {
            return;
        }
        Rect area = previewRect != null ? previewRect : new Rect(0, 0, getWidth(), getHeight());
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x99000000);
        canvas.drawRect(area.left, area.top, area.right, guide.top, paint);
        canvas.drawRect(area.left, guide.bottom, area.right, area.bottom, paint);
        canvas.drawRect(area.left, guide.top, guide.left, guide.bottom, paint);
        canvas.drawRect(guide.right, guide.top, area.right, guide.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setColor(guideColor);
        canvas.drawRect(guide, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        float lineHeight = paint.getTextSize() * 1.5f;
        if (instructions != null) {
            canvas.drawText(instructions, guide.centerX(), guide.top - lineHeight, paint);
        }
        if (cardOwner != null) {
            canvas.drawText(cardOwner, guide.centerX(), guide.top - lineHeight * 2, paint);
        }
        if (shutterShown) {
            canvas.drawCircle(guide.centerX(), shutterY(), shutterRadius(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (shutterShown && guide != null && event.getAction() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - guide.centerX(), event.getY() - shutterY()) <= shutterRadius()
                && getContext() instanceof BankCardOcrActivity) {
            ((BankCardOcrActivity) getContext()).takePicture();
            return true;
        }
        return shutterShown;
    }
}
