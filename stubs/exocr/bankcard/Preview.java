/* Stand-in for the bank-card OCR SDK (package exocr.bankcard, not served): only the members the app calls. */
package exocr.bankcard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * The camera preview: a surface with the preview's aspect ratio, as wide as this view. Once laid
 * out it has the scanning screen place its guide frame over it.
 */
public class Preview extends ViewGroup {
    private final SurfaceView surfaceView;
    private final int previewWidth;
    private final int previewHeight;

    public Preview(Context context, AttributeSet attrs, int previewWidth, int previewHeight) {
        super(context, attrs);
        this.previewWidth = previewWidth;
        this.previewHeight = previewHeight;
        surfaceView = new SurfaceView(context);
        addView(surfaceView);
    }

    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public SurfaceHolder getSurfaceHolder() {
        return surfaceView.getHolder();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = previewWidth > 0 ? Math.min(width * previewHeight / previewWidth, b - t) : b - t;
        surfaceView.layout(0, 0, width, height);
        if (changed && getContext() instanceof BankCardOcrActivity) {
            post(((BankCardOcrActivity) getContext())::InvalidateOverlapView);
        }
    }
}
