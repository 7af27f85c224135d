/*
 * Holds the social section of the sign-in page: it inflates a view that stays invisible until
 * SignInActivity fills its list and button and shows it. Each click, on the button or on a row,
 * routes to the URL stored in the clicked view's tag. Lifecycle and visibility callbacks are also
 * reported to the VdsAgent hooks.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

/**
 * 签到页面社区动态的Fragment.
 */
@Instrumented
public class SignSocailFragment extends Fragment implements View.OnClickListener {

  /**
   * Kept across view recreation: onCreateView reuses it instead of inflating again.
   */
  View rootView;
  LinearLayout contentLayout;
  Button actionButton;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (rootView == null) {
      rootView = inflater.inflate(R.layout.sign_social_fragment, container, false);
    }
    return rootView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    rootView.setVisibility(View.INVISIBLE);
    contentLayout = (LinearLayout) view.findViewById(R.id.signSocailContent);
    actionButton = (Button) view.findViewById(R.id.signSocailButton);
    actionButton.setOnClickListener(this);
  }

  @Instrumented
  @Override
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // The tag must hold a String route; SignInActivity sets it on the button and on each row.
    RouteNavigator.navigate(getContext(), (String) v.getTag(), null);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    VdsAgent.onFragmentHiddenChanged(this, hidden);
  }

  @Override
  public void onPause() {
    super.onPause();
    VdsAgent.onFragmentPause(this);
  }

  @Override
  public void onResume() {
    super.onResume();
    VdsAgent.onFragmentResume(this);
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    VdsAgent.setFragmentUserVisibleHint(this, isVisibleToUser);
  }
}
