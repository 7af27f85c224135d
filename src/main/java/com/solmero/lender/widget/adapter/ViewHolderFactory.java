/*
 * Builds a view holder from an inflater and a parent; MultiTypeAdapter calls it for each view
 * type.
 */
package com.solmero.lender.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public interface ViewHolderFactory<T extends RecyclerView.ViewHolder> {
    T create(LayoutInflater inflater, ViewGroup parent);
}
