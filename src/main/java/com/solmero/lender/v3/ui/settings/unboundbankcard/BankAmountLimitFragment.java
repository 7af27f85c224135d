/*
 * Shows a pull-to-refresh list of bank limits, plus a header row for one bank when the hosting
 * activity's intent carries a bank name. onViewCreated wires up the refresh layout and the
 * adapter, then starts the first load through onDismiss. Each pull on the refresh layout reaches
 * onRefresh, which runs the same load again. The load fetches the list through onAllDone and
 * passes the result to showLimitList or the error to onLoadError; both paths call refreshComplete.
 * The header is filled once from intent extras and is greyed out when the bankAvailable extra is
 * false.
 */
package com.solmero.lender.v3.ui.settings.unboundbankcard;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.common.viewholder.AutomaticViewHolder;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.ServiceLocator;
import com.solmero.lender.common.v3.BankIconUtils;
import com.solmero.lender.data.entity.DataListEntity;
import com.solmero.lender.ui.presentation.AppFragment;
import com.solmero.lender.v3.adapter.BankLimitListAdapter;
import com.solmero.lender.widget.v3.DividerItemDecoration;
import com.solmero.uibinder.Work;
import com.solmero.widget.refresh.LenderRefreshLayout;

import solmero.com.R;

import java.util.ArrayList;

public class BankAmountLimitFragment extends AppFragment implements LenderRefreshLayout.PullListener {

  @Res private View layoutBankHeader;
  @Res private RecyclerView listView;
  @Res private LenderRefreshLayout refreshContainer;

  private BankLimitListAdapter adapter;

  /**
   * Reads a string extra from the hosting activity's intent; getActivity() must be non-null, so
   * call this only while the fragment is attached.
   */
  private String getIntentString(String name) {
    return getActivity().getIntent().getStringExtra(name);
  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_bank_limit, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    refreshContainer.setOnRefreshListener(this);

    adapter = new BankLimitListAdapter();
    // With nested scrolling off, the list does not pass its scroll gestures up to a parent as
    // nested scroll events.
    listView.setNestedScrollingEnabled(false);
    listView.setLayoutManager(new LinearLayoutManager(getActivity()));
    listView.addItemDecoration(new DividerItemDecoration(getContext(), R.drawable.shape_settings_divider));
    listView.setAdapter(adapter);

    //加载银行列表限额
    onDismiss();

    //初始化银行信息
    BankLimitViewHolder bankHeaderView = new BankLimitViewHolder(layoutBankHeader);
    // Header content comes only from the launching intent; with a missing or empty bankName, the
    // header's visibility stays as the layout declares it.
    String bankName = getIntentString("bankName");

    if (!TextUtils.isEmpty(bankName)) {
      bankHeaderView.rootView.setVisibility(View.VISIBLE);

      String bankNum = getIntentString("bankNum");
      String bankLimit = getIntentString("bankLimit");
      boolean enable = getActivity().getIntent().getBooleanExtra("bankAvailable", false);

      // Gives the header row a white label background and hides its imgAction child.
      bankHeaderView.layoutRechargeBank
          .setBackgroundResource(R.drawable.shape_bg_label_white);
      bankHeaderView.layoutRechargeBank.findViewById(R.id.imgAction).setVisibility(View.GONE);

      // A result of 0 or less means no icon matched the bank name, so the indicator is hidden.
      final int bankIconRes = BankIconUtils.getBankIconRes(BankAmountLimitFragment.this
          .getResources(), bankName);
      if (bankIconRes > 0) {
        bankHeaderView.imgIndicator.setVisibility(View.VISIBLE);
        bankHeaderView.imgIndicator.setImageResource(bankIconRes);
      } else {
        bankHeaderView.imgIndicator.setVisibility(View.GONE);
      }

      // For an unavailable card, the icon and all three texts are coloured with R.color.c2. The
      // icon tint goes on the wrapped drawable returned by tintDrawable, so it is applied only
      // when an icon was found.
      if (!enable) {
        final ImageView $logo = bankHeaderView.imgIndicator;
        TextView[] $canvas = {
            bankHeaderView.txtLabel,
            bankHeaderView.txtDescription,
            bankHeaderView.txtSubLabel};
        if (bankIconRes > 0) {
          $logo.setImageDrawable(bankHeaderView.tintDrawable(BankAmountLimitFragment.this
                  .getResources().getDrawable(bankIconRes)
              , ColorStateList.valueOf(bankHeaderView.getDefaultTextColor())));
        }
        for (int i = 0; i < $canvas.length; i++) {
          $canvas[i].setTextColor(BankAmountLimitFragment.this.getResources().getColor(R.color.c2));
        }
      }
      bankHeaderView.txtLabel.setText(bankName);
      bankHeaderView.txtDescription.setText(bankLimit);
      bankHeaderView.viewLabelDivider.setVisibility(View.VISIBLE);
      // Formats bankNum into the nativeCharge_endNumber string resource.
      bankHeaderView.txtSubLabel.setText(BankAmountLimitFragment.this.getString(R.string
          .nativeCharge_endNumber, bankNum));
    }
  }

  /**
   * Runs onAllDone as the loader's work and hands its DataListEntity to showLimitList on success
   * or the throwable to onLoadError on failure; used for the first load and for every refresh.
   */
  private void onDismiss() {
    createLoader().work((Work<DataListEntity>) () -> onAllDone())
        .onSuccess(bankLimitList -> {
          showLimitList(bankLimitList);
        })
        .onError(throwable -> {
          return onLoadError(throwable);
        })
        .start();
  }

  private DataListEntity onAllDone() {
    return ServiceLocator.getRepositoryManager().getBankRepository().getBankLimitList();
  }

  /**
   * A null or empty list leaves the adapter's current rows untouched; otherwise the rows are
   * replaced in place (cleared, refilled, then notifyDataSetChanged). refreshComplete runs in both
   * cases so the pull indicator stops.
   */
  private void showLimitList(DataListEntity bankLimitList) {
    final ArrayList list = bankLimitList.getList();
    if (CollectionUtils.isNotEmpty(list)) {
      if (adapter.items == null) {
        adapter.items = new ArrayList<>();
      }
      adapter.items.clear();
      adapter.items.addAll(list);
      adapter.notifyDataSetChanged();
    }
    refreshContainer.refreshComplete();
  }

  /**
   * Only stops the refresh indicator; the false result is returned to the loader's error callback.
   */
  private boolean onLoadError(Throwable e) {
    refreshContainer.refreshComplete();
    return false;
  }

  @Override public final void onRefresh(boolean isReverse) {
    onDismiss();
  }

  /**
   * Always false; in this fragment, data is reloaded only through onRefresh.
   */
  @Override public final boolean canLoadMore(LenderRefreshLayout.RefreshCallback callback) {
    return false;
  }

  final class BankLimitViewHolder extends AutomaticViewHolder {

    @Res(R.id.imgIndicator) ImageView imgIndicator;
    @Res(R.id.txtLabel) TextView txtLabel;
    @Res(R.id.viewLabelDivider) View viewLabelDivider;
    @Res(R.id.txtDescription) TextView txtDescription;
    @Res(R.id.txtSubLabel) TextView txtSubLabel;

    @Res(R.id.layoutRechargeBank) View layoutRechargeBank;

    public BankLimitViewHolder(View itemView) {
      super(itemView);
    }

    /**
     * DrawableCompat.wrap returns a drawable that accepts the tint list; callers must use that
     * returned object, because the tint is set on it rather than on the argument.
     */
    Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
      final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
      DrawableCompat.setTintList(wrappedDrawable, colors);
      return wrappedDrawable;
    }

    /**
     * Looks up R.color.c2 through the activity; if that throws, for example with no attached
     * activity, it returns 0xffffff instead.
     */
    final int getDefaultTextColor() {
      int defult = 0xffffff;
      try {
        defult = getActivity().getResources().getColor(R.color.c2);
      } catch (Exception e) {

      }
      return defult;
    }
  }
}
