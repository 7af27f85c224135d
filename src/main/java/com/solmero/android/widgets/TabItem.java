/*
 * Builds a checkable tab from XML attributes: it inflates an icon and a label, fills them from
 * src, text, textColor and textSize, and adds state_checked to its drawable state. Each state
 * change runs drawableStateChanged, which pins the icon and text colour to their checked variants
 * or restores the full selector and colour list. Clicks only check the item; a public listener and
 * a package-level widget listener hear every change. The checked flag survives instance-state
 * saving.
 */
package com.solmero.android.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewDebug;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.agent.VdsAgent;

/**
 * 类似Tab Item的组件，
 *   可以选中和不选中
 */
public class TabItem extends RelativeLayout implements Checkable {

    /**
     * The src attribute must be a selector, since it is cast to StateListDrawable.
     */
    private StateListDrawable iconDrawable;
    private ImageView iconView;
    private TextView nameView;

    private String text;
    private ColorStateList textColors;
    private float textSize;

    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    private boolean checked;
    /**
     * Set while listeners run, so a setChecked from inside a listener changes the state without
     * notifying again.
     */
    private boolean notifying;

    private OnCheckedChangeListener checkedChangeListener;
    private OnCheckedChangeListener widgetCheckedListener;

    public TabItem(Context context) {
        super(context);
        initAttributes(context, null, 0, 0);
    }

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0, 0);
    }

    public TabItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr, 0);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TabItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttributes(context, attrs, defStyleAttr, defStyleRes);
    }

    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Without attrs, as in the one-argument constructor, nothing is inflated and the icon,
        // label, drawable and colours stay null; drawableStateChanged returns early when the
        // drawable or colours are null.
        if (null != attrs) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabItem, defStyleAttr, defStyleRes);

            iconDrawable = (StateListDrawable) typedArray.getDrawable(R.styleable.TabItem_android_src);
            text = typedArray.getString(R.styleable.TabItem_android_text);

            textColors = typedArray.getColorStateList(R.styleable.TabItem_android_textColor);
            // getDimension returns pixels, hence COMPLEX_UNIT_PX below; the fallback is 18 px.
            textSize = typedArray.getDimension(R.styleable.TabItem_android_textSize, 18f);

            boolean checked = typedArray.getBoolean(R.styleable.TabItem_checked, false);

            // Inflated without a parent, so the layout root's own layout params are not applied;
            // addView below gives it default ones.
            View tabItem = LayoutInflater.from(context).inflate(R.layout.layout_tabitem, null);
            iconView = (ImageView) tabItem.findViewById(R.id.tabImage);
            nameView = (TextView) tabItem.findViewById(R.id.tabName);

            iconView.setImageDrawable(iconDrawable);
            nameView.setText(text);
            if (null != textColors) {
                nameView.setTextColor(textColors);
            }
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

            // Runs before any listener can be set, so the initial state is applied silently.
            setChecked(checked);

            typedArray.recycle();

            addView(tabItem);
        }

        setClickable(true);
    }

    /**
     * Passes the click to VdsAgent.clickOn, then checks the item; super.performClick is not
     * called, so a View.OnClickListener set on this item does not run.
     */
    @Override
    public boolean performClick() {
        VdsAgent.clickOn(this);
        toggle();
        return true;
    }

    @ViewDebug.ExportedProperty
    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean isChecked) {
        if (checked != isChecked) {
            checked = isChecked;

            // Refreshing first means listeners already see the updated icon and colours.
            refreshDrawableState();

            if (notifying) {
                return;
            }

            notifying = true;
            // The public listener runs before the widget listener.
            if (null != checkedChangeListener) {
                checkedChangeListener.onCheckedChanged(this);
            }

            if (null != widgetCheckedListener) {
                widgetCheckedListener.onCheckedChanged(this);
            }

            notifying = false;
        }
    }

    @Override
    public void toggle() {
        // Only turns the item on; toggling a checked item leaves it checked.
        if(!isChecked()) {
            setChecked(!isChecked());
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved for state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if(isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        if (null == iconDrawable || null == textColors) {
            return;
        }

        int[] state = getDrawableState();
        // Falls back to the platform darker_gray when no entry in the list matches the state.
        int textColor = textColors.getColorForState(state, getResources().getColor(android.R.color.darker_gray));

        iconDrawable.setState(state);
        Drawable drawable = iconDrawable.getCurrent();
        // Checked shows the selector's current child and one fixed colour; unchecked restores the
        // selector and colour list so they follow later states such as pressed.
        if (checked) {
            iconView.setImageDrawable(drawable);
            nameView.setTextColor(textColor);
        } else {
            iconView.setImageDrawable(iconDrawable);
            nameView.setTextColor(textColors);
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.checkedChangeListener = listener;
    }

    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener) {
        this.widgetCheckedListener = listener;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        ss.checked = isChecked();

        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());
        // Goes through setChecked, so listeners hear the restored value when it differs from the
        // current one.
        setChecked(ss.checked);

        requestLayout();
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(TabItem tabItem);
    }

    static class SavedState extends BaseSavedState {
        boolean checked;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Written as a boxed Boolean and read back with readValue, so both sides must keep
            // that form.
            out.writeValue(checked);
        }

        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        private SavedState(Parcel in) {
            super(in);
            checked = (Boolean) in.readValue(null);
        }

        @Override
        public String toString() {
            return "CompoundLayout.SavedState{"
                + Integer.toHexString(System.identityHashCode(this))
                + " checked=" + checked + "}";
        }
    }

}
