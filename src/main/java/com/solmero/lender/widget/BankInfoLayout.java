/*
 * Composite row showing a bank's icon, name, sub-label and description. It also holds an action
 * icon that marks the row as selected, and a change link that forwards clicks to a
 * BankChangeListener. The constructor picks one of two row layouts from an XML boolean and
 * inflates it into itself; onFinishInflate then looks up the child views, so the public view
 * fields are usable only after that. bind fills the row and can grey it out with a colour filter,
 * while showUnsupported switches it to a fixed unsupported-card message and disables it. Selection
 * is stored as the action icon's visibility.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.lender.common.v3.BankIconUtils;

import solmero.com.R;

/**
 * 结算中心，银行信息区域组合控件.
 */
public class BankInfoLayout extends RelativeLayout {
  /**
   * the indicator.
   */
  public ImageView indicatorView;
  /**
   * the label.
   */
  public TextView labelView;
  /**
   * the subLabel.
   */
  public TextView subLabelView;
  /**
   * the description.
   */
  public TextView descriptionView;

  /**
   * the Divider.
   */
  public View dividerView;

  /**
   * Visible while the row is selected; see setPaySelected.
   */
  private ImageView actionView;

  /**
   * Set through setOnBankChangeClickedListener; clicks made while no listener is set are ignored.
   */
  private BankChangeListener bankChangeListener;
  /**
   *   the change .
   */
  public TextView rechargeChangeView;

  /**
   * the isRecharge.
   */
  public boolean isRecharge;

  public BankInfoLayout(Context context) {
    this(context, null);
  }

  public BankInfoLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public BankInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
        .BankInfoLayout);
    // Styleable index 0 only chooses the layout; the isRecharge field is set by bind, not here.
    boolean isRecharge = typedArray.getBoolean(0, false);
    typedArray.recycle();
    inflateLayout(context, isRecharge);
  }

  public BankInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int
      defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable
        .BankInfoLayout);
    boolean isRecharge = typedArray.getBoolean(0, false);
    typedArray.recycle();
    inflateLayout(context, isRecharge);
  }

  /**
   * Inflating with this view as the root adds the layout's views as children of this layout.
   */
  private void inflateLayout(Context context, boolean isRecharge) {
    if(isRecharge){
      inflate(context, R.layout.layout_payment_methods_recharge_item, this);
    }else{
      inflate(context, R.layout.layout_payment_methods_item, this);
    }
  }

  public void setOnBankChangeClickedListener(BankChangeListener b){
    this.bankChangeListener = b;
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // Runs after this view's XML has been inflated; a BankInfoLayout built only in code does not
    // get this call, and these fields stay null.
    indicatorView = (ImageView) findViewById(R.id.imgIndicator);
    labelView = (TextView) findViewById(R.id.txtLabel);
    subLabelView = (TextView) findViewById(R.id.txtSubLabel);
    descriptionView = (TextView) findViewById(R.id.txtDescription);
    actionView = (ImageView) findViewById(R.id.imgAction);
    dividerView = findViewById(R.id.viewLabelDivider);
    rechargeChangeView = (TextView) findViewById(R.id.recharge_change);
    // The change link reports its clicks to the bank change listener.
    rechargeChangeView.setOnClickListener(v -> { if (bankChangeListener != null) bankChangeListener.onBankChangeClicked(); });
  }

  /**
   * 配置并绑定数据.
   *
   * @param icon        the icon
   * @param label       the label
   * @param subLabel    the subLabel
   * @param isRecharge  isRecharge
   */
  public final void bind(int icon, String label, String subLabel, boolean isRecharge) {
    this.isRecharge = isRecharge;
    labelView.setText(label);
    // config label & subLabel
    if (!TextUtils.isEmpty(subLabel)) {
      dividerView.setVisibility(View.VISIBLE);
      subLabelView.setVisibility(View.VISIBLE);
      subLabelView.setText(subLabel);
    }

    // An icon id of 0 or less falls back to a lookup by the label text.
    if(icon <= 0){
      icon = BankIconUtils.getBankIconRes(getResources(), label);
    }

    // icon
    if (icon > 0) {
      indicatorView.setImageResource(icon);
      indicatorView.setVisibility(View.VISIBLE);
      // The grey style is applied only when an icon was found; with no icon, the texts keep their
      // colours as well.
      if(isRecharge) {
        applyDisabledStyle();
      }
    } else {
      // INVISIBLE keeps the icon's space in the row, so the texts do not shift.
      indicatorView.setVisibility(View.INVISIBLE);
    }
    // bind always hides the change link.
    rechargeChangeView.setVisibility(View.GONE);

  }

  public final void showUnsupported() {
    indicatorView.setImageResource(R.drawable.ic_rechargr_bank_disable);
    labelView.setText(R.string.recharge_weixin_unsupport_bankcard);
    dividerView.setVisibility(View.GONE);
    subLabelView.setVisibility(View.GONE);
    descriptionView.setText(R.string.recharge_weixin_unsupport_suggestion);
    rechargeChangeView.setVisibility(GONE);
    labelView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(getContext(),R.color.dr4_0_c2));
    // Also disables the row itself.
    setEnabled(false);
  }

  /**
   * Removes all saturation, then adds 100 to red, green and blue on the 0–255 scale. A pure red
   * pixel (255,0,0) becomes grey of about 0.213×255 ≈ 54, then 154 in each channel, so icons come
   * out light grey.
   */
  private ColorMatrixColorFilter getColorFilter() {
    ColorMatrix matrix = new ColorMatrix();
    ColorMatrix matrixBalance = new ColorMatrix();
    matrixBalance.set(new float[]{1, 0, 0, 0, 100, 0, 1, 0, 0, 100, 0, 0, 1, 0, 100, 0, 0, 0, 1, 0,});
    matrix.setSaturation(0);
    matrix.postConcat(matrixBalance);
    ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(matrix);
    return colorFilter;
  }

  private void applyDisabledStyle() {
    ColorMatrixColorFilter grayColorFilter = getColorFilter();
    Drawable drawable = indicatorView.getDrawable();
    if (drawable != null) {
      // mutate stops the filter from also changing other drawables that share this icon's state.
      drawable.mutate();
      drawable.setColorFilter(grayColorFilter);
      indicatorView.setImageDrawable(drawable);
    }
    labelView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(getContext(),R.color.dr4_0_c2));
    subLabelView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(getContext(),R.color.dr4_0_c2));
    descriptionView.setTextColor(skin.support.content.res.SkinCompatResources.getColor(getContext(),R.color.dr4_0_c2));
  }

  public final void setDescription(String description) {
    if (!TextUtils.isEmpty(description)) {
      descriptionView.setText(description);
    } else {
      // An empty or null description clears the text rather than keeping the previous one.
      descriptionView.setText("");
    }
  }

  /**
   * set status.
   *
   * @param selected the selected
   */
  public void setPaySelected(boolean selected) {
    actionView.setVisibility(selected ? VISIBLE : GONE);
  }

  /**
   * isActionSelected.
   *
   * @return boolean
   */
  public final boolean isPaySelected() {
    // Selection has no field of its own; it is read back from the action icon's visibility.
    return actionView.getVisibility() == View.VISIBLE;
  }

  public interface BankChangeListener{
    void onBankChangeClicked();
  }
}
