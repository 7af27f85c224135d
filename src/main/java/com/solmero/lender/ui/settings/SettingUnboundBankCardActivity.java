/*
 * Shows one bound bank card, taken from the serializable "bankInfo" extra, in one of two states:
 * bound with an unbind button, or unbinding with a grayed icon and a prompt. The starting state
 * follows the card's status. It switches to unbinding when a child screen with request code 0
 * returns "unbound_submit_success". Tapping the unbind text sends an unbind request, and init also
 * fetches the bind status with a loading indicator. On back, an unbinding status is returned to
 * the caller in that same extra.
 */
package com.solmero.lender.ui.settings;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api.content.GetBankInfoRequestContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.BankIconMapper;
import unnamed.DateFormatter;
import unnamed.BindStatusRequest;
import unnamed.UnbindRequest;
import unnamed.UnbindCallback;
import unnamed.UnbindConfirmListener;
import unnamed.BankStatusCallback;

public class SettingUnboundBankCardActivity extends BaseFragmentActivity implements
    View.OnClickListener {

  @Res(R.id.txt_name)
  private TextView txtName;

  // Number
  @Res(R.id.txt_number)
  private TextView txtNumber;

  // bank icon
  @Res(R.id.img_icon)
  private ImageView imgIcon;

  // image checked or unchecked
  @Res(R.id.img_checked)
  private ImageView imageChecked;

  // layout that the bank card is bound
  @Res(R.id.layout_bound_card)
  private FrameLayout layoutBoundCard;

  // layout for unbounding
  @Res(R.id.layout_unbounding)
  private LinearLayout layoutUnbounding;

  @Res(R.id.txt_unbounding)
  private TextView txtUnbounding;

  // layout for unbind button
  @Res(R.id.layout_unbound)
  private LinearLayout layoutUnbound;

  // un bound text button
  @Res(R.id.txt_unbound)
  private TextView txtUnbound;

  @Res(R.id.txt_name_1)
  private TextView txtName1;

  // Number
  @Res(R.id.txt_number_1)
  private TextView txtNumber1;

  @Res(R.id.img_icon_1)
  private ImageView imgIcon1;

  @Res(R.id.layout_warm_prompt)
  private LinearLayout layoutWarmPrompt;

  @Res(R.id.tv_termly_plan_alert)
  private TextView tvTermlyPlanAlert;

  /**
   * Null only before init; init finishes the activity when the extra is missing, so the other
   * methods assume it is set.
   */
  private GetBankInfoRequestContent bankInfo;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_setting_unbound_bank_card;
  }

  @Override
  protected void init(Bundle savedInstanceState) {
    if (getIntent().hasExtra("bankInfo")) {
      bankInfo = (GetBankInfoRequestContent) getIntent().getSerializableExtra("bankInfo");
    }

    // Without card data nothing can be shown, so the screen closes before any view is filled, and
    // the return keeps the lines below from dereferencing null.
    if (bankInfo == null) {
      finish();
      return;
    }
    txtName.setText(bankInfo.getBankName());
    txtName1.setText(bankInfo.getBankName());
    // The same name and number fill both the bound card views and the unbinding card views.
    txtNumber.setText(DateFormatter.formatCardNumber(bankInfo.getBankMaskedNum()));
    txtNumber1.setText(DateFormatter.formatCardNumber(bankInfo.getBankMaskedNum()));
    txtUnbound.setOnClickListener(this);

    // set bank icon
    int iconId = BankIconMapper.getIconRes(bankInfo.getBankName());
    // A zero id means the bank name had no icon mapping, so the icon view is hidden rather than
    // left empty.
    if (iconId != 0) {
      imgIcon.setVisibility(View.VISIBLE);
      imgIcon.setImageResource(iconId);
    } else {
      imgIcon.setVisibility(View.GONE);
    }

    setTitle(getString(R.string.my_eco_account_title));

    // Only BANKCARD_STATUS_UNBOUNDING selects the unbinding layout; every other status shows the
    // bound layout.
    if (bankInfo.getStatus() == GetBankInfoRequestContent.BANKCARD_STATUS_UNBOUNDING) {
      updateBoundState(true);
    } else {
      updateBoundState(false);
    }
    fetchBankStatus();
  }

  /**
   * isBinding true means unbinding is in progress. The two branches switch the same five views in
   * opposite ways, so the bound card with its unbind button and the unbinding panel with its
   * prompt never show together. Only the true branch touches the icons, and it reads imgIcon's
   * current drawable, so that icon must be set first.
   */
  private void updateBoundState(boolean isBinding) {
    if (isBinding) {
      // change Image icon, set to gray
      ColorMatrixColorFilter filter = createGrayFilter();
      Drawable drawable = imgIcon.getDrawable();
      // mutate gives this drawable its own state, so the gray filter does not spread to other
      // drawables loaded from the same resource; the same filtered instance then backs both
      // imgIcon and imgIcon1.
      drawable.mutate();
      drawable.setColorFilter(filter);
      imgIcon1.setImageDrawable(drawable);

      imageChecked.setImageDrawable(getResources().getDrawable(R.drawable.icon_big_half_round));
      layoutBoundCard.setBackgroundDrawable(getResources().getDrawable(
          R.drawable.setting_unbound_bank_according_bg));
      layoutUnbounding.setVisibility(View.VISIBLE);
      layoutWarmPrompt.setVisibility(View.VISIBLE);
      txtUnbounding.setVisibility(View.VISIBLE);
      layoutUnbound.setVisibility(View.GONE);
      txtUnbound.setVisibility(View.GONE);

    } else {
      imageChecked.setImageDrawable(getResources().getDrawable(R.drawable.icon_big_round_ok));
      layoutBoundCard.setBackgroundDrawable(getResources().getDrawable(
          R.drawable.setting_unbounding_bank_bg));
      layoutUnbounding.setVisibility(View.GONE);
      layoutWarmPrompt.setVisibility(View.GONE);
      txtUnbounding.setVisibility(View.GONE);
      layoutUnbound.setVisibility(View.VISIBLE);
      txtUnbound.setVisibility(View.VISIBLE);
    }
  }


  /**
   * 创建灰色滤镜
   */
  public ColorMatrixColorFilter createGrayFilter() {
    // Removes all colour with setSaturation(0), then adds a fixed brightness offset, giving a
    // lightened gray.
    ColorMatrix cm = new ColorMatrix();
    ColorMatrix filterMatrix = new ColorMatrix();
    // Identity matrix with 100 in the offset column of the red, green and blue rows; alpha passes
    // through unchanged.
    filterMatrix.set(new float[] {1, 0, 0, 0, 100, 0, 1, 0, 0, 100, 0, 0, 1, 0, 100,
        0, 0, 0, 1, 0});
    cm.setSaturation(0);
    // postConcat applies the offset after desaturation: a pure red pixel (255, 0, 0) first becomes
    // about 54 in each channel from red's luminance weight of 0.213, then 154 after adding 100,
    // with results above 255 clamped.
    cm.postConcat(filterMatrix);
    return new ColorMatrixColorFilter(cm);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // Compares by identity with the injected view, so only the unbind text sends a request.
    if (v == txtUnbound) {
      // request unbind
      requestUnbind();
    }
  }

  /**
   * Sends the unbind request at once; showUnbindConfirm is a separate step reached through its
   * static wrapper and is not called here.
   */
  private void requestUnbind() {
    sendRequest(new UnbindRequest(), new UnbindCallback(SettingUnboundBankCardActivity.this));
  }

  /**
   * 显示对话框提示
   */
  private void showUnbindConfirm() {
    String defaultUnboundMsg = getString(R.string.setting_unbound_bank_tip_msg);
    showConfirmDialog(defaultUnboundMsg, getString(R.string.yes), new UnbindConfirmListener(this));
  }

  private void fetchBankStatus() {
    showLoading();
    sendRequest(new BindStatusRequest(), new BankStatusCallback(this));
  }

  /**
   * Only request code 0 with a result intent is handled; a true "unbound_submit_success" marks the
   * card as unbinding and switches the layout, so onBackPressed later reports that status too.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 0 && data != null) {
      boolean submit = data.getBooleanExtra("unbound_submit_success", false);
      if (submit) {
        bankInfo.setStatus(GetBankInfoRequestContent.BANKCARD_STATUS_UNBOUNDING);
        updateBoundState(true);
      }
    }
  }

  /**
   * Returns the unbinding status under the same extra name that onActivityResult reads, with
   * result code 0; when the card is not unbinding, no result is set.
   */
  @Override
  public void onBackPressed() {
    if (GetBankInfoRequestContent.BANKCARD_STATUS_UNBOUNDING == bankInfo.getStatus()) {
      Intent data = new Intent();
      data.putExtra("unbound_submit_success", true);
      setResult(0, data);
    }
    super.onBackPressed();
  }

  /**
   * Static accessors expose the views, the card data, the confirm dialog step and the plan alert
   * text to any caller holding an activity reference.
   */
  public static View findView(SettingUnboundBankCardActivity act, int id) {
    return act.getViewById(id);
  }

  public static GetBankInfoRequestContent getBankInfo(SettingUnboundBankCardActivity act) {
    return act.bankInfo;
  }

  public static void showUnbindConfirm(SettingUnboundBankCardActivity act) {
    act.showUnbindConfirm();
  }

  public static TextView getTermlyPlanAlert(SettingUnboundBankCardActivity act) {
    return act.tvTermlyPlanAlert;
  }
}
