/*
 * Renders a section header row: the factory inflates item_tuan_detail_section, and render puts the
 * given title string into its single text view.
 */
package com.solmero.lender.ui.presentation.tuanmanager.presentation.detail;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solmero.lender.widget.adapter.RenderMethod;
import com.solmero.lender.widget.adapter.ViewHolderFactory;

import solmero.com.R;

final class SectionHolder extends RecyclerView.ViewHolder {
    private final TextView text;

    private SectionHolder(View itemView) {
        super(itemView);
        // The id comes from rcalc.rcsdk's R class rather than the app's R, so the inflated layout
        // must contain a view with that id.
        text = (TextView) itemView.findViewById(rcalc.rcsdk.R.id.text);
    }

    static ViewHolderFactory<SectionHolder> create() {
        return new ViewHolderFactory<SectionHolder>() {
            @Override
            public SectionHolder create(LayoutInflater inflater, ViewGroup parent) {
                View view = inflater.inflate(R.layout.item_tuan_detail_section, parent, false);
                return new SectionHolder(view);
            }

            @RenderMethod
            public void render(SectionHolder holder, String sectionTitle) {
                holder.text.setText(sectionTitle);
            }
        };
    }
}
