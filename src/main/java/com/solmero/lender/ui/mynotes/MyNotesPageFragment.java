/*
 * Hosts the my-notes tabs: a RadioGroup picks which child fragment of MyNotesPagerAdapter appears
 * inside realTableContent. The checked radio id itself is passed to instantiateItem as the
 * position, then setPrimaryItem makes the chosen fragment primary, which in FragmentPagerAdapter
 * turns the old primary's menu visibility off and the new one's on. An action-bar item opens an
 * explanation screen.
 */
package com.solmero.lender.ui.mynotes;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.base.BlankActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import unnamed.MyNotesPagerAdapter;
import unnamed.PageTrack;

@PageTrack(name = "MyNotesPageFragment")
public class MyNotesPageFragment extends BaseFragment implements
    RadioGroup.OnCheckedChangeListener {

  private FragmentPagerAdapter pagerAdapter;
  private FrameLayout contentLayout;

  public MyNotesPageFragment() {
    // Set in the constructor so this page's explain menu item is contributed from the start.
    setHasOptionsMenu(true);
  }

  private void initPagerAdapter() {
    pagerAdapter = new MyNotesPagerAdapter(this, getChildFragmentManager());
  }

  @Override
  protected void setupViews(Bundle savedInstanceState) {
    // The default tab is clicked only after the listener, contentLayout and adapter are set,
    // because the click goes straight into onCheckedChanged, which needs all three.
    RadioButton defaultButton = (RadioButton) findView(R.id.tabInPayment);
    RadioGroup radioGroup = (RadioGroup) findView(R.id.tabs);
    radioGroup.setOnCheckedChangeListener(this);
    contentLayout = (FrameLayout) findView(R.id.realTableContent);
    // 初始化Init pagerAdapter
    initPagerAdapter();
    // 执行一次点击
    defaultButton.performClick();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_notes_page;
  }

  @Override
  protected int getTitleResId() {
    return R.string.string_lender_my_notes;
  }

  @Override
  @Instrumented
  public void onCheckedChanged(RadioGroup group, int checkedId) {
    VdsAgent.onCheckedChanged(this, group, checkedId);
    // FragmentPagerAdapter通过instantiateItem来添加页面
    Fragment f = (Fragment) pagerAdapter
        .instantiateItem(contentLayout, checkedId);
    // FragmentPagerAdapter's own setPrimaryItem ignores the position argument, so 0 does not
    // matter there; fragments that override setMenuVisibility, like the lists in this package,
    // hide their root view when they stop being primary.
    pagerAdapter.setPrimaryItem(contentLayout, 0, f);
    // 结束提交事务
    pagerAdapter.finishUpdate(contentLayout);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_explain_action_bar, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  @Instrumented
  public boolean onOptionsItemSelected(MenuItem item) {
    VdsAgent.onOptionsItemSelected(this, item);
    boolean ret;
    int itemId = item.getItemId();

    // Explain opens BlankActivity with this page's title and the invest-explanation layout as
    // extras; other items go to the base class.
    if (itemId == R.id.explain) {
      Intent intent = new Intent(getActivity(), BlankActivity.class);
      intent.putExtra("title", getString(R.string.string_lender_my_notes));
      intent.putExtra("layoutId", R.layout.fragment_invest_explant);
      startActivity(intent);
      ret = true;
    } else {
      ret = super.onOptionsItemSelected(item);
    }
    return ret;
  }
}
