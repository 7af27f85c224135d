/*
 * Draws divider lines for a two-column list, pairing each adapter position with its column (even
 * positions on the left) and its row (position / 2). getItemOffsets reserves dividerWidth to the
 * right of left-column items and below every item outside the last row. onDraw strokes lines
 * centred in those same gaps, so both methods must use the same position rules. Both do nothing
 * when the RecyclerView has no adapter.
 */
package com.solmero.lender.ui.presentation.wmc;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

final class DividerDecoration extends RecyclerView.ItemDecoration {
  /**
   * 分割线宽度大小
   */
  private final int dividerWidth;
  /**
   * 分割线绘制对象
   */
  private final Paint paint = new Paint();

  public DividerDecoration(int dividerColor, int dividerWidth) {
    this.dividerWidth = dividerWidth;
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    // The stroke is as wide as the reserved gap, so a line centred in the gap fills it exactly.
    paint.setStrokeWidth(dividerWidth);
    paint.setColor(dividerColor);
  }

  @Override
  public final void onDraw(Canvas canvas, RecyclerView parent) {
    RecyclerView.Adapter adapter = parent.getAdapter();
    if (adapter == null) {
      return;
    }

    float startX;
    float startY;
    final int itemCount = parent.getChildCount();

    for (int i = 0; i < itemCount; i++) {
      final View child = parent.getChildAt(i);
      final int index = parent.getChildViewHolder(child).getAdapterPosition();
      // A child with no adapter position (-1) is skipped, since neither its column nor its row can
      // be worked out.
      if (index == -1) {
        continue;
      }

      if (index % 2 == 0) {
        // Even positions are the left column; the line sits half a width past the child's right
        // edge, the middle of the gap getItemOffsets left.
        startX = child.getRight() + dividerWidth / 2f;
        canvas.drawLine(startX, child.getTop(), startX, child.getBottom(), paint);
      }

      // index / 2 is the row. With 5 items the last row is (5 - 1) / 2 = 2, so positions 0 to 3
      // get a bottom line and position 4 does not.
      if (index / 2 != (adapter.getItemCount() - 1) / 2) {
        startY = child.getBottom() + dividerWidth / 2f;
        canvas.drawLine(child.getLeft(), startY, child.getRight(), startY, paint);
      }
    }
  }

  @Override
  public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    RecyclerView.Adapter adapter = parent.getAdapter();
    if (adapter == null) {
      return;
    }

    int index = parent.getChildViewHolder(view).getAdapterPosition();
    if (index == -1) {
      return;
    }

    if (index % 2 == 0) {
      outRect.right = dividerWidth;
    }

    if (index / 2 != (adapter.getItemCount() - 1) / 2) {
      outRect.bottom = dividerWidth;
    }
  }
}
