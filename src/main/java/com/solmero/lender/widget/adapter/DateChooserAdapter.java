/*
 * Lists date strings, each parsed with one resource pattern and shown in another, and highlights
 * the row equal to selectedDate. Tapping a row recolors it and passes its raw string to the
 * listener.
 */
package com.solmero.lender.widget.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import solmero.com.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateChooserAdapter extends ArrayListAdapter<String, ArrayListAdapter.DataViewHolder<String>> {
    /**
     * This is compared with the raw item string, not with the displayed text.
     */
    public String selectedDate = "";

    DateFormat parser, formatter;

    public DateSelectionListener listener;

    public DateChooserAdapter(Context context) {
        super(context);
        // SimpleDateFormat uses the default locale here, and both patterns come from string
        // resources.
        parser = new SimpleDateFormat(context.getString(R.string.monthly_report_date_format_from));
        formatter = new SimpleDateFormat(context.getString(R.string.monthly_report_date));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DateViewHolder(context, LayoutInflater.from(context).inflate(R.layout.list_item_choose_date, parent, false));
    }

    public interface DateSelectionListener {
        void onDateSelected(String date);
    }

    final class DateViewHolder extends DataViewHolder<String> {
        TextView dateText;


        public DateViewHolder(Context context, View itemView) {
            super(context, itemView);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
        }

        @Override
        public final void bind(String dataa, final int position) {
            // The listener is set on every bind, so the captured position matches the row the
            // holder now shows.
            itemView.setOnClickListener(view -> selectDate(position, view));
            String date = dataa;

            try {
                Date d = parser.parse(date);
                dateText.setText(formatter.format(d));
            } catch (ParseException e) {
                // A string the parser rejects shows the unknown text instead of failing the bind.
                dateText.setText(R.string.unknown);
            }

            if (selectedDate != null && selectedDate.equals(date)) {
                // Colors are resolved through SkinCompatResources so they follow the current skin.
                // The else branch resets a recycled holder that was highlighted before.
                dateText.setTextColor(skin.support.content.res.SkinCompatResources.getColor(itemView.getContext(), R.color.dr4_0_c8));
            } else {
                dateText.setTextColor(skin.support.content.res.SkinCompatResources.getColor(itemView.getContext(), R.color.dr4_0_c4));
            }
        }

        private void selectDate(int position, View view) {
            if (listener != null) {
                // Only this row changes color and selectedDate is left as it is, so a previously
                // highlighted row keeps its color until it is rebound. Nothing happens without a
                // listener.
                dateText.setTextColor(skin.support.content.res.SkinCompatResources.getColor(itemView.getContext(), R.color.dr4_0_c8));
                listener.onDateSelected(getItem(position));
            }
        }
    }
}
