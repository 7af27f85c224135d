package com.solmero.lender.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.R;

/**
 * A page of the older main screen's tabs. It has a title bar of its own (the page's title layout,
 * getTitleLayoutResId, or a plain title with a subtitle), an optional header above its content,
 * and two hooks: onFirstShow the first time the page is shown, onShow every time (after
 * onFirstShow); a pull on its refresh layout reaches it as onRefresh.
 */
public abstract class MainPageFragment extends BaseFragment {

    private CoordinatorHelper coordinatorHelper;
    private boolean shown;

    /** The layout that stands for the page's title bar; 0 for the plain title. */
    protected int getTitleLayoutResId() {
        return 0;
    }

    public CoordinatorHelper getCoordinatorHelper() {
        if (coordinatorHelper == null) {
            coordinatorHelper = new CoordinatorHelper(getRootView(), getTitleLayoutResId());
        }
        return coordinatorHelper;
    }

    @Override
    protected void initCoordinator(Bundle savedInstanceState) {
        getCoordinatorHelper();
        View refresh = findRootViewById(R.id.refresh_layout);
        if (refresh instanceof SwipeRefreshLayout) {
            ((SwipeRefreshLayout) refresh).setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    MainPageFragment.this.onRefresh();
                    ((SwipeRefreshLayout) getRootView().findViewById(R.id.refresh_layout)).setRefreshing(false);
                }
            });
        }
        super.initCoordinator(savedInstanceState);
    }

    public void setTitleBarHidden(boolean hidden) {
        getCoordinatorHelper().titleBar.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onPageResume() {
        if (!shown) {
            shown = true;
            onFirstShow();
        }
        super.onPageResume();
    }

    protected void onFirstShow() {
    }

    /** The user pulled the page's refresh layout (id refresh_layout, where it has one). */
    protected void onRefresh() {
    }

    /**
     * The title bar and header of a page: found in its layout (ids title, header) or, where the
     * layout has none, put at its top; the subtitle goes below the title.
     */
    public static class CoordinatorHelper {

        private final ViewGroup root;
        private final View titleBar;
        private final TextView titleView;
        private TextView subtitleView;
        private View header;

        CoordinatorHelper(View rootView, int titleLayoutResId) {
            root = (ViewGroup) rootView;
            View bar = titleLayoutResId == 0 ? null
                    : LayoutInflater.from(root.getContext()).inflate(titleLayoutResId, root, false);
            if (bar != null) {
                root.addView(bar, 0);
            }
            View found = root.findViewById(R.id.title);
            TextView title = found instanceof TextView ? (TextView) found : null;
            if (title == null) {
                title = new TextView(root.getContext());
                if (bar instanceof ViewGroup) {
                    ((ViewGroup) bar).addView(title, 0);
                } else {
                    root.addView(title, 0);
                    bar = title;
                }
            }
            titleView = title;
            titleBar = bar != null ? bar : title;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public void setTitleText(int resId) {
            titleView.setText(resId);
        }

        public void setTitleText(CharSequence text) {
            titleView.setText(text);
        }

        /** An empty subtitle hides it. */
        public void setSubtitle(CharSequence subtitle) {
            if (subtitleView == null) {
                if (TextUtils.isEmpty(subtitle)) {
                    return;
                }
                subtitleView = new TextView(root.getContext());
                ViewGroup barParent = (ViewGroup) titleBar.getParent();
                barParent.addView(subtitleView, barParent.indexOfChild(titleBar) + 1);
            }
            subtitleView.setText(subtitle);
            subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? View.GONE : View.VISIBLE);
        }

        /** Puts the layout in the page's header (id header), or below the title bar; replaces an earlier one. */
        public void setHeaderLayout(int layoutResId) {
            View found = root.findViewById(R.id.header);
            ViewGroup container = found instanceof ViewGroup ? (ViewGroup) found : null;
            ViewGroup parent = container != null ? container : root;
            if (header != null) {
                parent.removeView(header);
            }
            header = LayoutInflater.from(root.getContext()).inflate(layoutResId, parent, false);
            if (container != null) {
                container.addView(header);
            } else {
                root.addView(header, root.indexOfChild(titleBar) + 1);
            }
        }
    }
}
