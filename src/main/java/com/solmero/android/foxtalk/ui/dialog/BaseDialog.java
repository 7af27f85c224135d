/*
 * Base for dialog fragments built from one layout. A subclass supplies getLayoutId, onCreateView
 * inflates that layout into rootView, and onViewCreated then calls setupViews. Subclasses can
 * therefore find child views through rootView inside setupViews.
 */
package com.solmero.android.foxtalk.ui.dialog;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseDialog extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    protected void setupViews() {
    }

    protected abstract int getLayoutId();

    protected View rootView;
}
