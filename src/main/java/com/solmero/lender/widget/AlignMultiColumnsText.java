/*
 * Lays out one row of single-line text columns. The first column wraps its content and is
 * left-aligned; every later column has weight 1 and is right-aligned, so the later columns split
 * the leftover width equally. Columns are created once, either from the XML attributes in the
 * constructor or by the first setColumn call. The other setters then change the text, style, width
 * or margins of the existing TextView children by index. Orientation is fixed to horizontal.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.TextViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.util.extra.ArrayUtils;
import com.solmero.android.util.extra.StringUtils;

import solmero.com.R;

/**
 * 对齐多列文本控件.
 */
public final class AlignMultiColumnsText extends LinearLayout {

  /**
   * Right margin in pixels given to each column when it is created; it is read from the attributes
   * before any column is added.
   */
  private int columnMargin;
  /**
   * Style used by the setColumn overloads that take none; it holds the attribute value, or -1 when
   * the attribute is absent.
   */
  private int textStyleRes;

  public AlignMultiColumnsText(Context context) {
    this(context, null);
  }

  public AlignMultiColumnsText(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public AlignMultiColumnsText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Calls the superclass directly, because this class's own setOrientation does nothing.
    super.setOrientation(HORIZONTAL);
    // style.
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
        .AlignMultiColumnsText, defStyleAttr, 0);
    try {
      // Attributes are read by index in the AlignMultiColumnsText styleable: 3 is the column
      // count, 0 the text style, 2 the string-array resource and 1 the column margin.
      final int column = typedArray.getInt(3, -1);
      final int styleResId = typedArray.getResourceId(0, -1);
      final int textArrayRes = typedArray.getResourceId(2, -1);
      columnMargin = typedArray.getDimensionPixelOffset(1, 0);
      String[] textArray = null;
      if (textArrayRes > 0) {
        textArray = getResources().getStringArray(textArrayRes);
      }
      // A non-empty text array takes priority over the column count; with neither, no columns
      // exist until setColumn is called.
      if (ArrayUtils.isNotEmpty(textArray)) {
        setColumn(textArray, styleResId);
      } else if (column > 0) {
        addColumns(column, context, styleResId, textArray);
      }
      textStyleRes = styleResId;
    } finally {
      typedArray.recycle();
    }
  }

  /**
   * The setColumn overloads create columns only when none exist yet; on a layout that already has
   * children they do nothing.
   */
  public final void setColumn(String[] columnText) {
    setColumn(columnText, textStyleRes);
  }

  public final void setColumn(int column) {
    addColumns(column, getContext(), textStyleRes, null);
  }

  /**
   * 配置列数.
   *
   * @param column the column
   */
  public final void setColumn(int column, int styleResId) {
    addColumns(column, getContext(), styleResId, null);
  }

  public final void setColumn(String[] columnText, int styleResId) {
    addColumns(ArrayUtils.length(columnText), getContext(), styleResId, columnText);
  }

  /**
   * 设置列的宽度.
   *
   * @param columnIndex 列的索引。从左到右从0依次增大
   * @param width       宽度 LayoutParams -> ViewGroup.LayoutParams.WRAP_CONTENT | ViewGroup
   *                    .LayoutParams
   *                    .MATCH_PARENT
   */
  public final void setWidth(int columnIndex, int width) {
    // Indexes out of range are ignored; the new width is written into the child's existing layout
    // params.
    final int childCount = getChildCount();
    if (columnIndex >= 0 && columnIndex < childCount) {
      final View child = getChildAt(columnIndex);
      child.getLayoutParams().width = width;
    }
  }

  /**
   * 设置全部列文本样式.
   *
   * @param styleResId the style res id
   */
  public final void setTextStyle(int styleResId) {
    final int childCount = getChildCount();
    for (int index = 0; index < childCount; index++) {
      final View child = getChildAt(index);
      applyTextStyle(styleResId, (TextView) child);
    }
  }

  /**
   * 设置左右的间距
   *
   * @param styleResId the dimension res id
   */
  public final void setColumnPadding(int styleResId) {
    final int childCount = getChildCount();
    final int margin = getResources().getDimensionPixelOffset(styleResId);
    // Stops before the last column, so only the gaps between columns change; with 3 columns,
    // columns 0 and 1 get the margin. setMargins replaces all four margins, including the one set
    // from columnMargin.
    for (int index = 0; index < childCount - 1; index++) {
      final LinearLayout.LayoutParams param = (LayoutParams) getChildAt(index).getLayoutParams();
      if (param != null) {
        param.setMargins(0, 0, margin, 0);
      }
    }
  }

  /**
   * 设置单列文本样式.
   *
   * @param columnIndex the column index
   * @param styleResId  the style res id
   */
  public final void setTextStyle(int columnIndex, int styleResId) {
    final int childCount = getChildCount();
    if (columnIndex >= 0 && columnIndex < childCount) {
      applyTextStyle(styleResId, (TextView) getChildAt(columnIndex));
    }
  }

  public final void setText(int columnIndex, String text) {
    final int childCount = getChildCount();
    if (columnIndex >= 0 && columnIndex < childCount) {
      ((TextView) getChildAt(columnIndex)).setText(text);
    }
  }

  public final void setText(int columnIndex, int text) {
    setText(columnIndex, getResources().getString(text));
  }

  /**
   * 禁止修改当前控件的方向.
   */
  @Deprecated
  @Override
  public final void setOrientation(int orientation) {

  }

  /**
   * A style of 0 or less, including the -1 default from the attributes, leaves the TextView's
   * appearance unchanged.
   */
  private static void applyTextStyle(int styleResId, TextView child) {
    if (styleResId > 0 && child != null) {
      TextViewCompat.setTextAppearance(child, styleResId);
    }
  }

  /**
   * 初始化控件.
   *
   * @param actualColumn the column
   * @param context      the context
   */
  private void addColumns(int actualColumn, Context context, int styleResId, String[] columnText) {
    // 首次.
    if (getChildCount() <= 0 && actualColumn > 0) {
      // Texts are used only when the array length equals the column count; for example, 3 columns
      // with a 2-element array give 3 empty columns.
      final int arrayColumnSize = ArrayUtils.length(columnText);
      if (arrayColumnSize != actualColumn) {
        addLeadingColumn(context, styleResId, null);
        for (int index = 1; index < actualColumn; index++) {
          addTrailingColumn(context, styleResId, null);
        }
      } else {
        addLeadingColumn(context, styleResId, columnText[0]);
        for (int index = 1; index < actualColumn; index++) {
          addTrailingColumn(context, styleResId, columnText[index]);
        }
      }
    }
  }

  /**
   * 最左边.
   *
   * @param context the context
   */
  private void addLeadingColumn(Context context, int styleResId, String text) {
    addColumnView(context, styleResId, 0, Gravity.LEFT | Gravity.CENTER_VERTICAL, text);
  }

  /**
   * 最右边.
   *
   * @param context the context
   */
  private void addTrailingColumn(Context context, int styleResId, String text) {
    addColumnView(context, styleResId, 1, Gravity.RIGHT | Gravity.CENTER_VERTICAL, text);
  }

  private void addColumnView(Context context, int styleResId, int weight, int gravity, String
      text) {
    // text view.
    final TextView column = new TextView(context, null, android.R.attr.textViewStyle);
    column.setMinLines(1);
    column.setMaxLines(1);
    // set style.
    column.setGravity(gravity);
    // Null or empty text leaves the TextView's text unset.
    if (StringUtils.isNotEmpty((CharSequence) text)) {
      column.setText(text);
    }
    applyTextStyle(styleResId, column);
    // layout params.
    final int width = weight > 0 ? 0 : LayoutParams.WRAP_CONTENT;
    // Weight 0 gives a wrap-content width; weight 1 gives width 0, so the width comes only from
    // the weight share. With columnMargin 0, a 300px row and a first column that wraps to 100px,
    // columns 1 and 2 get 100px each.
    final LayoutParams layoutParams = new LayoutParams(width, LayoutParams
        .WRAP_CONTENT, weight);
    layoutParams.setMargins(0, 0, columnMargin, 0);
    addView(column, layoutParams);
  }
}
