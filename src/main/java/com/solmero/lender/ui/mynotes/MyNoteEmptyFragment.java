/*
 * Empty-state page for a notes list: when the hosting activity's "title" extra equals the
 * current-in-payment string, the button is shown, relabelled to invest again, and wired to
 * EmptyButtonClickListener.
 */
package com.solmero.lender.ui.mynotes;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.solmero.android.common.viewholder.Res;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;

import unnamed.EmptyButtonClickListener;

public class MyNoteEmptyFragment extends BaseFragment{
  @Res(R.id.btnEmtpy)
  private Button btnEmtpy;

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_my_note_empty;
  }

  @Override
  protected void setupViews(Bundle savedInstanceState) {
    String title = getActivity().getIntent().getStringExtra("title");
    // Calling equals on the resource string means a missing extra is simply a non-match and leaves
    // the button as the layout defines it.
    if(getString(R.string.str_current_in_payment).equals(title)){
      btnEmtpy.setVisibility(View.VISIBLE);
      btnEmtpy.setText(R.string.string_invest_amount_again);
      btnEmtpy.setOnClickListener(new EmptyButtonClickListener(this));
    }
  }
}
