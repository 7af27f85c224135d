/*
 * Emoji panel that pages emoji through a ViewPager with a circle indicator, sized to the last
 * known keyboard height so it fills the keyboard's place. EmojiPagerAdapter reports picks and
 * deletions to this fragment's own ChatCallback methods, which pass them on to listener.
 * ChatInputFragment sets listener to itself.
 */
package com.solmero.android.foxtalk.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.ChatCallback;
import com.solmero.android.foxtalk.ui.adapter.EmojiPagerAdapter;
import com.solmero.android.foxtalk.ui.widget.pageindicator.CirclePageIndicator;
import com.solmero.android.foxtalk.util.EmojiHelper;
import com.solmero.android.foxtalk.util.KeyboardHelper;

public class EmojiFragment extends BaseFragment implements ChatCallback {
    CirclePageIndicator pageIndicator;
    ViewPager pager;
    private EmojiPagerAdapter adapter;
    /**
     * Set from outside after the fragment is created; calls that arrive while it is null are
     * dropped.
     */
    ChatCallback listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();

        // Built once per fragment. The adapter reports back to this fragment rather than to
        // listener, so listener can be set later without rebuilding the adapter.
        adapter = new EmojiPagerAdapter(activity, this);
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.foxtalk_fragment_emoji, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pager = (ViewPager) view.findViewById(R.id.pager);
        pageIndicator = (CirclePageIndicator) view.findViewById(R.id.pageIndicator);
        pager.setAdapter(adapter);
        pageIndicator.setViewPager(pager);
        // A height of 0 or less means no keyboard height is known yet, and the view keeps the
        // height from its layout; a positive value, say 800, sets the panel to 800 pixels.
        int keyboardHeight = KeyboardHelper.getKeyboardHeight(getActivity());
        if (keyboardHeight > 0) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.height = keyboardHeight;
        }
    }

    @Override
    public final void setListener(EmojiHelper.EmojiPattern pattern) {
        if (listener != null)
            listener.setListener(pattern);
    }

    @Override
    public final void clear2() {
        if (listener != null)
            listener.clear2();
    }
}
