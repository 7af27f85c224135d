/*
 * Turns touches on a padded square of 3x3 cells into an ordered list of PatternCell and draws it.
 * Touch events pass through onTouchEvent and moveTo into detectAndAddHit, which hit-tests with
 * cellAt and appends through addCell. onSizeChanged sizes the cells and hands the same geometry to
 * the RippleManager, whose drawable callback repaints and schedules frames on this view. onDraw
 * reads the chosen cells, the display mode and the last touch point, and callers reset all of it
 * with clearPattern.
 */
package com.solmero.android.drprotection.widget.lockPatternView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import com.solmero.android.drprotection.lock.GestureStore.PatternCell;
import com.solmero.android.drprotection.widget.lockPatternView.ripple.RippleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3x3 grid the user draws a gesture on. Touching a dot starts a pattern, moving over dots adds
 * them (a dot passed over between two chosen ones is added too), lifting the finger reports the
 * pattern. Each chosen dot starts a ripple. In stealth mode neither the path nor the chosen dots
 * are drawn.
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        /** The pattern drawn so far, or a pattern that was right. */
        Correct,
        /** A pattern shown to the user as an example (drawn like a right one). */
        Animate,
        /** A pattern that was wrong, drawn in red until it is cleared. */
        Wrong
    }

    /**
     * Called from onTouchEvent. Started fires on the first dot hit, whether at the down or during
     * a move. Cleared fires on a down that misses every dot, or on a cancel mid-pattern. Detected
     * fires on lift, with a copy of the pattern.
     */
    public interface OnPatternListener {
        void onPatternStarted();

        void onPatternCleared();

        void onPatternDetected(List<PatternCell> pattern);
    }

    private static final int COLOR_DOT = Color.parseColor("#D6D6D6");
    private static final int COLOR_SELECTED = Color.parseColor("#3D8BF2");
    private static final int COLOR_WRONG = Color.parseColor("#F25A5A");
    /** Part of a cell, around its centre, that counts as touching the dot. */
    private static final float HIT_FACTOR = 0.6f;

    /**
     * Also set by setInStealthMode; writing the field directly does not trigger a redraw.
     */
    public boolean inStealthMode = false;

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /**
     * pattern keeps the order of the chosen cells, and selected marks the same cells by
     * [row][column] for quick "already chosen" checks. addCell, setPattern and clearPattern change
     * both together.
     */
    private final List<PatternCell> pattern = new ArrayList<>(9);
    private final boolean[][] selected = new boolean[3][3];
    private final RippleManager rippleManager;

    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;
    private boolean tactileFeedback = false;
    /**
     * True once a gesture has hit a dot and until the finger lifts. It makes onDraw extend the
     * path to the finger, and it decides whether a cancel reports onPatternCleared.
     */
    private boolean inProgress = false;
    private float squareWidth;
    private float squareHeight;
    /**
     * Last finger position, the loose end of the path while inProgress; -1 until the first touch.
     */
    private float touchX = -1;
    private float touchY = -1;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);
        pathPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        rippleManager = new RippleManager(context);
        // The ripple drawables report repaint and frame requests through this callback, which
        // routes them to this view's invalidate, postDelayed and removeCallbacks.
        rippleManager.callback = new Drawable.Callback() {
            @Override
            public void invalidateDrawable(Drawable who) {
                invalidate();
            }

            @Override
            public void scheduleDrawable(Drawable who, Runnable what, long when) {
                // when is an absolute uptime in ms, so it becomes a delay: for example, when = now
                // + 16 gives a 16 ms post.
                postDelayed(what, when - android.os.SystemClock.uptimeMillis());
            }

            @Override
            public void unscheduleDrawable(Drawable who, Runnable what) {
                removeCallbacks(what);
            }
        };
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        tactileFeedback = enabled;
    }

    public void setInStealthMode(boolean inStealthMode) {
        this.inStealthMode = inStealthMode;
        invalidate();
    }

    /**
     * Wrong draws the current pattern in red; it stays so until clearPattern.
     */
    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    /** Shows the given pattern (e.g. an example), drawn in the given mode. */
    public void setPattern(DisplayMode mode, List<PatternCell> cells) {
        // The given cells replace the old pattern. They bypass addCell, so no ripples start and
        // the listener hears nothing. Each row and column must be 0 to 2, or the array write
        // throws.
        clearPattern();
        for (PatternCell cell : cells) {
            selected[cell.row][cell.column] = true;
            pattern.add(cell);
        }
        // Must come after clearPattern, which resets the mode to Correct.
        setDisplayMode(mode);
    }

    public void enableInput() {
        setEnabled(true);
    }

    public void disableInput() {
        setEnabled(false);
    }

    /**
     * Ends any gesture in progress and resets the mode to Correct, but neither notifies the
     * listener nor touches the ripples.
     */
    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : selected) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        inProgress = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        // A square grid as large as the smaller side allows.
        int size = Math.min(width, height);
        // With no height limit, getDefaultSize gives the suggested minimum height, which can be
        // far below the width, so the width alone sets the size: a width of 900 gives a 900x900
        // grid.
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = width;
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Each cell is a third of the padded area: a width of 900 with 30 px padding on each side
        // gives 280 px cells. The ripple manager gets the same cell size and padding offset.
        squareWidth = (w - getPaddingLeft() - getPaddingRight()) / 3f;
        squareHeight = (h - getPaddingTop() - getPaddingBottom()) / 3f;
        rippleManager.scaleX = squareWidth;
        rippleManager.scaleY = squareHeight;
        rippleManager.offsetX = getPaddingLeft();
        rippleManager.offsetY = getPaddingTop();
        rippleManager.width = (int) squareWidth;
        rippleManager.height = (int) squareHeight;
    }

    /**
     * For example, column 2 with padding 30 and 280 px cells gives 30 + 560 + 140 = 730.
     */
    private float centerX(int column) {
        return getPaddingLeft() + column * squareWidth + squareWidth / 2f;
    }

    private float centerY(int row) {
        return getPaddingTop() + row * squareHeight + squareHeight / 2f;
    }

    private PatternCell cellAt(float x, float y) {
        int column = (int) ((x - getPaddingLeft()) / squareWidth);
        int row = (int) ((y - getPaddingTop()) / squareHeight);
        // The padding tests come first because the cast truncates toward zero: a point 10 px left
        // of the grid would otherwise map to column 0.
        if (x < getPaddingLeft() || y < getPaddingTop() || row < 0 || row > 2 || column < 0 || column > 2) {
            return null;
        }
        // Only a circle of diameter 0.6 cell counts as a hit. With 280 px cells the radius is 84
        // px, so a touch 100 px from the centre returns null.
        float hitRadius = Math.min(squareWidth, squareHeight) * HIT_FACTOR / 2f;
        float dx = x - centerX(column);
        float dy = y - centerY(row);
        return dx * dx + dy * dy <= hitRadius * hitRadius ? PatternCell.of(row, column) : null;
    }

    /**
     * Adds the cell under the finger, and first the one half way to it when the move skipped it.
     */
    private PatternCell detectAndAddHit(float x, float y) {
        PatternCell cell = cellAt(x, y);
        // A chosen cell is ignored, so each dot appears at most once in a gesture.
        if (cell == null || selected[cell.row][cell.column]) {
            return null;
        }
        if (!pattern.isEmpty()) {
            PatternCell last = pattern.get(pattern.size() - 1);
            int dRow = cell.row - last.row;
            int dColumn = cell.column - last.column;
            // A dot is skipped only when each step is 0 or 2. From (0,0) to (0,2) the middle is
            // (0,1); from (0,0) to (2,2) it is (1,1). A move such as (0,0) to (1,2) has a step of
            // 1, so nothing is inserted.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int midRow = last.row + Integer.signum(dRow) * (Math.abs(dRow) == 2 ? 1 : 0);
                int midColumn = last.column + Integer.signum(dColumn) * (Math.abs(dColumn) == 2 ? 1 : 0);
                // A middle dot chosen earlier is not added again; the line simply passes over it.
                if (!selected[midRow][midColumn]) {
                    addCell(PatternCell.of(midRow, midColumn));
                }
            }
        }
        addCell(cell);
        // One buzz per call, for the dot under the finger only; the flag makes it play even when
        // haptics are turned off system-wide.
        if (tactileFeedback) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                    HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
        // Non-null means at least this cell was added; the inserted middle cell is never returned.
        return cell;
    }

    private void addCell(PatternCell cell) {
        selected[cell.row][cell.column] = true;
        pattern.add(cell);
        if (!inStealthMode) {
            rippleManager.showRipple(cell);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While disabled, touches are not consumed, so the view neither reacts nor claims the
        // gesture.
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts from an empty pattern, which also drops a Wrong mode left
                // from the last try.
                clearPattern();
                touchX = event.getX();
                touchY = event.getY();
                if (detectAndAddHit(touchX, touchY) != null) {
                    inProgress = true;
                    if (listener != null) {
                        listener.onPatternStarted();
                    }
                } else if (listener != null) {
                    listener.onPatternCleared();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Historical points are replayed in order, so a fast swipe cannot skip a dot
                // between two move events.
                for (int i = 0; i < event.getHistorySize(); i++) {
                    moveTo(event.getHistoricalX(i), event.getHistoricalY(i));
                }
                moveTo(event.getX(), event.getY());
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // The lift point is tested once more, so a dot reached only in the final event is
                // still added before reporting.
                moveTo(event.getX(), event.getY());
                inProgress = false;
                // The listener gets a copy that later clears cannot change. A gesture that never
                // hit a dot reports nothing on lift.
                if (!pattern.isEmpty() && listener != null) {
                    listener.onPatternDetected(new ArrayList<>(pattern));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancel before any dot was hit is consumed quietly; clearPattern repaints in
                // the other case.
                if (inProgress) {
                    clearPattern();
                    if (listener != null) {
                        listener.onPatternCleared();
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Records the finger for the path's loose end. For a gesture whose down missed every dot, the
     * first hit here sets inProgress and reports the start.
     */
    private void moveTo(float x, float y) {
        touchX = x;
        touchY = y;
        if (detectAndAddHit(x, y) != null && !inProgress) {
            inProgress = true;
            if (listener != null) {
                listener.onPatternStarted();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Ripples are drawn first, so the path and dots paint over them.
        if (!inStealthMode) {
            rippleManager.drawRipples(canvas);
        }
        int activeColor = displayMode == DisplayMode.Wrong ? COLOR_WRONG : COLOR_SELECTED;
        // Dot radius is a tenth of the smaller cell side: 28 px for 280 px cells. Chosen dots are
        // drawn 1.5 times as large, 42 px.
        float dotRadius = Math.min(squareWidth, squareHeight) / 10f;

        if (!inStealthMode && !pattern.isEmpty()) {
            // The path is rebuilt from pattern on every frame; rewind keeps its storage for reuse.
            path.rewind();
            for (int i = 0; i < pattern.size(); i++) {
                PatternCell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.column), centerY(cell.row));
                } else {
                    path.lineTo(centerX(cell.column), centerY(cell.row));
                }
            }
            // While drawing, the last segment runs from the last dot to the finger.
            if (inProgress) {
                path.lineTo(touchX, touchY);
            }
            pathPaint.setColor(activeColor);
            canvas.drawPath(path, pathPaint);
        }

        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                // In stealth mode every dot is drawn plain, so the chosen ones cannot be told
                // apart.
                boolean shown = selected[row][column] && !inStealthMode;
                dotPaint.setColor(shown ? activeColor : COLOR_DOT);
                canvas.drawCircle(centerX(column), centerY(row), shown ? dotRadius * 1.5f : dotRadius, dotPaint);
            }
        }
    }
}
