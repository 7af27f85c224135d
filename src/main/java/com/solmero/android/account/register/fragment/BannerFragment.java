/*
 * Shows one banner image loaded with Glide and opens its link on tap. The banner travels as a
 * Parcelable in the arguments: newInstance puts it there and onCreate reads it before onCreateView
 * uses it. Links starting with http open in WebControllerActivity, and any other link goes to
 * Router, whose exceptions are dropped. The lifecycle overrides pass visibility changes to the
 * analytics agent.
 */
package com.solmero.android.account.register.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.solmero.android.account.R;
import com.solmero.android.account.register.net.entity.BannerEntity;
import com.solmero.android.router.Router;
import com.solmero.android.web.WebControllerActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

@Instrumented
public class BannerFragment extends Fragment {
    private BannerEntity banner;

    public static BannerFragment newInstance(BannerEntity banner) {
        Bundle args = new Bundle();
        args.putParcelable("extra_banner", banner);
        BannerFragment fragment = new BannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments built by newInstance, since the banner is read only from them.
        banner = getArguments().getParcelable("extra_banner");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.draccount_layout_banner, container, false);
        ImageView banner_iv = (ImageView) view.findViewById(R.id.ivBanner);

        Glide.with(getContext())
                .load(banner.getImage())
                .into(banner_iv);

        view.setOnClickListener(v -> onBannerClicked(v));
        return view;
    }

    private void onBannerClicked(View v) {
        // A null or empty link makes the tap do nothing.
        if (TextUtils.isEmpty(banner.getLink())) {
            return;
        }

        // Both http and https links match this prefix, so both open in the in-app web page.
        if (banner.getLink().startsWith("http")) {
            WebControllerActivity.startPage(getContext(), banner.getLink(), banner.getName());
        } else {
            try {
                // Any other link goes to the app router, and if it throws, the tap has no effect.
                Router.openUri(getActivity(), banner.getLink());
            } catch (Exception ignored) {
            }
        }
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
