/*
 * Splits the emoji set into pages of one grid layout each. Every page holds up to emojisPerPage
 * emoji, then a delete button right after the last one, then empty cells up to a full page. The
 * adapter is also the click listener for every cell: an emoji click passes that emoji's pattern to
 * the ChatCallback, and a delete click calls clear2 on it.
 */
package com.solmero.android.foxtalk.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solmero.android.foxtalk.R;
import com.solmero.android.foxtalk.listener.ChatCallback;
import com.solmero.android.foxtalk.util.EmojiHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for choosing emoji
 */

public final class EmojiPagerAdapter extends PagerAdapter implements View.OnClickListener {

    /**
     * emojis
     */
    private List<EmojiHelper.EmojiPattern> emojis;

    /**
     * View Context
     */
    private Context context;
    private ChatCallback listener;
    /**
     * Cells per page for emoji: rows times columns minus one, leaving a cell for the delete
     * button. A 3x7 grid gives 20.
     */
    private int emojisPerPage;

    public EmojiPagerAdapter(Context context, ChatCallback listener) {
        this.context = context;
        // Copies the helper's patterns into a separate list for this adapter.
        emojis = new ArrayList<>(EmojiHelper.getInstance(context).patterns);
        // Inflated only to read the grid's row and column counts.
        GridLayout container = (GridLayout) LayoutInflater.from(context).inflate(R.layout.foxtalk_layout_emoji_page_item, null, false);
        emojisPerPage = container.getRowCount() * container.getColumnCount() - 1;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        //one page per emojisPerPage emojis
        int c = 0;
        // Counts pages as the size divided by emojisPerPage, rounded up. With 45 emoji and 20 per
        // page the loop sees 45, 25 and 5, giving 3 pages; an empty set gives 0.
        for (int emoji = emojis.size(); emoji > 0; emoji -= emojisPerPage) {
            c++;
        }
        return c;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == (object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        GridLayout emojiLayout = (GridLayout) inflater.inflate(R.layout.foxtalk_layout_emoji_page_item, container, false);
        // The page covers indices from initialPos up to, but not including, endPos.
        int initialPos = emojisPerPage * position;
        int endPos = emojisPerPage * (position + 1);
        int index;
        for (index = initialPos; index < Math.min(endPos, emojis.size()); index++) {
            ImageView emoji = (ImageView) inflater.inflate(R.layout.foxtalk_layout_emoji_item, emojiLayout, false);
            EmojiHelper.EmojiPattern emojiPattern = emojis.get(index);
            emoji.setOnClickListener(this);
            // The tag carries the pattern that onClick reads back.
            emoji.setTag(emojiPattern);
            emoji.setImageResource(emojiPattern.iconResId);
            emojiLayout.addView(emoji);
        }
        View deleteButton = inflater.inflate(R.layout.foxtalk_layout_delete_emoji_item, emojiLayout, false);
        deleteButton.setOnClickListener(this);
        emojiLayout.addView(deleteButton);
        // Pads from where the emoji stopped up to endPos. On page 2 of 45 emoji at 20 per page,
        // that is 5 emoji, the delete button and 15 empty cells: 21 cells, a full 3x7 grid.
        for (; index < endPos; index++) {
            View empty = inflater.inflate(R.layout.foxtalk_layout_empty_emoji_item, emojiLayout, false);
            emojiLayout.addView(empty);
        }
        container.addView(emojiLayout);
        // The page view itself is the key object, which matches the identity check in
        // isViewFromObject.
        return emojiLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The VdsAgent hook sees the click before the adapter handles it.
        VdsAgent.onClick(this, view);
        int id = view.getId();
        // Dispatches on the clicked view's id. Clicks on other ids, and any click when no listener
        // is set, are ignored.
        if (id == R.id.emoji) {
            EmojiHelper.EmojiPattern emojiPattern = (EmojiHelper.EmojiPattern) view.getTag();
            if (listener != null) {
                listener.setListener(emojiPattern);
            }
        } else if (id == R.id.delete) {
            if (listener != null) {
                listener.clear2();
            }
        }
    }
}
