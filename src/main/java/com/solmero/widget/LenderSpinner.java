/*
 * Skinnable spinner that wraps each adapter it is given, so that the row view for the selected
 * item shows as checked when it implements Checkable. setAdapter keeps the wrapper and gives it to
 * the base spinner. getAdapter unwraps it, so callers get their own adapter back. All other
 * adapter calls pass through to the delegate unchanged.
 */
package com.solmero.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.SpinnerAdapter;

import skin.support.widget.SkinCompatSpinner;

public class LenderSpinner extends SkinCompatSpinner {
  private LenderSpinner.WrappedSpinnerAdapter wrapper;
  private static final int[] checkedStateSet = new int[]{android.R.attr.state_checked};

  public LenderSpinner(Context context) {
    super(context);
  }

  public LenderSpinner(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LenderSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public LenderSpinner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void setAdapter(SpinnerAdapter adapter) {
    // A null adapter also clears the wrapper, so getAdapter falls back to the base spinner.
    this.wrapper = adapter != null ? new LenderSpinner.WrappedSpinnerAdapter(adapter) : null;
    super.setAdapter(wrapper != null ? wrapper : adapter);
  }

  @Override
  public SpinnerAdapter getAdapter() {
    // Returns the caller's adapter, not the wrapper, so code that casts getAdapter() to its own
    // adapter type keeps working.
    if (wrapper != null) {
      return wrapper.delegate;
    }
    return super.getAdapter();
  }

  /**
   * Non-static so that getView can read the enclosing spinner's selected position.
   */
  final class WrappedSpinnerAdapter implements SpinnerAdapter {
    SpinnerAdapter delegate;

    WrappedSpinnerAdapter(SpinnerAdapter delegate) {
      this.delegate = delegate;
    }

    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
      return this.delegate.getDropDownView(position, convertView, parent);
    }

    public final void registerDataSetObserver(DataSetObserver observee) {
      this.delegate.registerDataSetObserver(observee);
    }

    public final void unregisterDataSetObserver(DataSetObserver observee) {
      this.delegate.unregisterDataSetObserver(observee);
    }

    public final int getCount() {
      return this.delegate.getCount();
    }

    public final Object getItem(int position) {
      return this.delegate.getItem(position);
    }

    public final long getItemId(int position) {
      return this.delegate.getItemId(position);
    }

    public final boolean hasStableIds() {
      return this.delegate.hasStableIds();
    }

    /**
     * Only getView marks rows; drop-down views pass through untouched. Example: with item 2
     * selected, the view for position 2 gets setChecked(true) and every other Checkable view gets
     * false, which also resets recycled views.
     */
    public final View getView(int position, View convertView, ViewGroup parent) {
      View view = this.delegate.getView(position, convertView, parent);
      if (view instanceof Checkable) {
        ((Checkable) view).setChecked(position == getSelectedItemPosition());
      }

      return view;
    }

    public final int getItemViewType(int position) {
      return this.delegate.getItemViewType(position);
    }

    public final int getViewTypeCount() {
      return this.delegate.getViewTypeCount();
    }

    public final boolean isEmpty() {
      return this.delegate.isEmpty();
    }
  }
}
