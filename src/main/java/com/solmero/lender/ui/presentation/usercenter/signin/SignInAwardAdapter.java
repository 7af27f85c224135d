/*
 * Binds one sign-in reward row per SignInAwardEntity, showing its day count and a formatted coin
 * string, and styles the row from the entity's status. Status 1 gets the disabled drawables and
 * colours, and any other value gets the enabled ones. Status 3 also swaps the fetch button for a
 * done mark. Clicking a row first tells the optional OnItemClickListener its position, then
 * records that position in selectedPosition.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.solmero.lender.data.entity.SignInAwardEntity;
import com.solmero.lender.widget.adapter.SimpleListAdapter;

import solmero.com.R;

import java.util.List;

public final class SignInAwardAdapter extends SimpleListAdapter {

    public SignInAwardAdapter(List data, int... viewTypesAndLayoutIds) {
        super(data, viewTypesAndLayoutIds);
    }

    @Override
    public final void bindItem(CachedViewHolder holder, Object item, int position) {
        // The list is raw-typed, so every item must be a SignInAwardEntity or this cast throws
        // ClassCastException.
        SignInAwardEntity entity = (SignInAwardEntity) item;
        Context context = holder.rootView.getContext();
        holder.setText(R.id.txtDays, String.valueOf(entity.getDays()));
        // dr_coins is a format string, and the coin count is passed in as its argument.
        String coins = context.getString(R.string.dr_coins, entity.getCoins());
        holder.setText(R.id.txtCoins, coins);
        TextView txtCoins = (TextView) holder.findView(R.id.txtCoins);

        // Only status 1 disables the row; for example, status 2 and status 3 both count as
        // enabled.
        boolean enabledOrNot = entity.getStatus() != 1;


        holder.rootView.setEnabled(enabledOrNot);

        // Both branches set every styled view, so a holder bound again for another item keeps none
        // of the earlier item's drawables or colours.
        if (enabledOrNot) {
            holder.findView(R.id.layoutDays).setBackgroundResource(R.drawable.sign_in_award_enable_round_bg);
            ((TextView) holder.findView(R.id.txtDays)).setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,R.color.dr4_0_c6));
            ((TextView) holder.findView(R.id.tvDay)).setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,R.color.dr4_0_c6));
            holder.findView(R.id.btnFetch).setBackgroundResource(R.drawable.sign_in_award_enable_btn_bg);
            holder.findView(R.id.layoutAwardItem).setBackgroundResource(R.drawable.sign_in_award_fetch_enable_bg);
            txtCoins.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,R.color.dr4_0_c6));
        } else {
            holder.findView(R.id.layoutDays).setBackgroundResource(R.drawable.sign_in_award_disable_round_bg);
            ((TextView) holder.findView(R.id.txtDays)).setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,R.color.dr4_0_c0));
            ((TextView) holder.findView(R.id.tvDay)).setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,R.color.dr4_0_c0));
            holder.findView(R.id.btnFetch).setBackgroundResource(R.drawable.sign_in_award_disable_btn_bg);
            holder.findView(R.id.layoutAwardItem).setBackgroundResource(R.drawable.sign_in_award_fetch_disable_bg);
            txtCoins.setTextColor(skin.support.content.res.SkinCompatResources.getColor(context,R.color.dr4_0_c2));
        }

        // 已领取
        boolean fetchedOrNot = entity.getStatus() == 3;
        // This check is separate from the enabled flag, and the else branch resets visibility for
        // the same reason the styling branches set every view.
        if (fetchedOrNot) {
            holder.findView(R.id.ivDone).setVisibility(View.VISIBLE);
            holder.findView(R.id.btnFetch).setVisibility(View.GONE);
        } else {
            holder.findView(R.id.ivDone).setVisibility(View.GONE);
            holder.findView(R.id.btnFetch).setVisibility(View.VISIBLE);
        }

        // The lambda captures the position passed to this bind call, not any later position of the
        // holder.
        holder.rootView.setOnClickListener(v -> onItemClicked(position, v));
    }

    /**
     * The listener is called before selectedPosition changes, so during the callback it still
     * holds the previous selection, or -1 before any click.
     */
    private void onItemClicked(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
        select(position);
    }

    /**
     * May be null; onItemClicked checks it before calling.
     */
    OnItemClickListener listener;

    /** The item last clicked. */
    int selectedPosition = -1;

    private void select(int position) {
        selectedPosition = position;
    }

    /**
     * Receives the position of the clicked row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
