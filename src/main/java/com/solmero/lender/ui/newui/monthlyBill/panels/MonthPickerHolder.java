/*
 * Shows the chosen month as a title and, when the title row is tapped, opens a drop-down list of
 * months. Picking a different month updates the title, moves the check mark, passes that bill's
 * date string to the OnDateSelectedListener and closes the popup. Nothing here fills bills or the
 * adapter's items; until bills is non-empty, taps on the title do nothing. Each date is expected
 * to be a four-character year followed by the month part.
 */
package com.solmero.lender.ui.newui.monthlyBill.panels;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solmero.android.common.viewholder.AutomaticViewHolder;
import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.data.entity.monthlyreport.UserBill;
import com.solmero.lender.widget.adapter.ListDataAdapter;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

import java.util.List;

public final class MonthPickerHolder extends AutomaticViewHolder implements View.OnClickListener {
    //UI Components
    @Res(R.id.txtTitle)
    public TextView txtTitle;

    @Res(R.id.imgTitle)
    public ImageView imgTitle;

    @Res(R.id.layoutTitle)
    private View layoutTitle;


    private OnDateSelectedListener listener;


    private Context context;

    //DataAdapter.
    public ListDataAdapter adapter;

    //Popup View.
    private PopupWindow popupWindow;

    //Data source.
    public List<UserBill> bills;

    /**
     * The popup view is inflated once, without a parent, and reused every time the popup opens.
     * Tapping its outsideView closes it.
     */
    public MonthPickerHolder(View rootView, OnDateSelectedListener listener) {
        super(rootView);
        context = rootView.getContext();
        imgTitle.setVisibility(View.GONE);
        layoutTitle.setOnClickListener(this);
        this.listener = listener;

        View popupView = LayoutInflater.from(context).inflate(R.layout.activity_monthly_bill_popup, null);
        popupView.findViewById(R.id.outsideView).setOnClickListener(this::dismissPopup);

        RecyclerView listView = (RecyclerView) popupView.findViewById(R.id.listView);
        listView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        listView.setNestedScrollingEnabled(false);
        adapter = new MonthAdapter();
        listView.setAdapter(adapter);

        // -1 and -2 are the MATCH_PARENT and WRAP_CONTENT layout values, so the popup spans the
        // full width and its height fits its content.
        popupWindow = new PopupWindow(popupView, -1, -2);
    }

    private void dismissPopup(View v) {
        popupWindow.dismiss();
    }

    /**
     * The date is split at index 4, so "201805" fills the title format with "2018" and "05". A
     * date shorter than four characters throws StringIndexOutOfBoundsException.
     */
    public String formatTitle(String date) {
        return context.getString(R.string.activity_monthly_bill_title_fmt, date.substring(0, 4), date.substring(4));
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // bills only decides whether a tap acts at all; the rows themselves come from the
        // adapter's own items.
        if (bills == null || bills.size() == 0) return;
        // Each tap toggles the popup: if it is showing it closes, otherwise it opens below the
        // panel root.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAsDropDown(root);
            if (VdsAgent.isRightClass("android/widget/PopupWindow", "showAsDropDown", "(Landroid/view/View;)V",
                    "android/widget/PopupWindow")) {
                VdsAgent.showAsDropDown(popupWindow, root);
            }
        }
    }


    public interface OnDateSelectedListener {
        void onDateSelected(String date);
    }

    final class MonthAdapter extends ListDataAdapter {
        /**
         * This starts at 0, so the first row is checked until another row is picked.
         */
        int selectedIndex;

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.activity_monthly_bill_popup_item, parent, false);
            return new MonthViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            MonthViewHolder viewHolder = (MonthViewHolder) holder;
            UserBill bill = (UserBill) getItem(position);
            String date = bill.getDataDate();
            boolean selected = (position == selectedIndex);
            // The position is stored before setChecked is called, because setChecked can fire
            // onCheckedChanged, which reads this field.
            viewHolder.position = position;
            viewHolder.checkBox.setText(formatTitle(date));
            viewHolder.checkBox.setChecked(selected);
        }

        final class MonthViewHolder extends RecyclerView.ViewHolder implements CompoundButton.OnCheckedChangeListener {
            CompoundButton checkBox;
            int position;

            public MonthViewHolder(View itemView) {
                super(itemView);
                checkBox = (CompoundButton) itemView;
                checkBox.setOnCheckedChangeListener(this);
            }

            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                // Only a check of another month acts. Unchecks, such as the old row being rebound,
                // and the selected row's own bind are ignored.
                if (isChecked && position != selectedIndex) {
                    txtTitle.setText(formatTitle(((UserBill) getItem(position)).getDataDate()));

                    // Keep the old index before overwriting it so that row can be passed to notifyItemChanged.
                    int prevIndex = selectedIndex;
                    selectedIndex = position;
                    notifyItemChanged(prevIndex);

                    // The date is read after selectedIndex has been updated, so it belongs to the
                    // newly checked row.
                    listener.onDateSelected(((UserBill) getItem(selectedIndex)).getDataDate());
                    popupWindow.dismiss();
                }
            }
        }
    }
}
