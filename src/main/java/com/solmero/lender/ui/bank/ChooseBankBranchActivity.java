/*
 * Lets the user search the branches of the bank and city passed in the intent, and return a typed
 * branch name. SearchTextWatcher and SearchActionListener are given this activity, and the static
 * search method runs applySearch, which sets the fragment's keyword and reloads it. Confirm sends
 * the typed text back as branchName with RESULT_OK. onBranchesLoaded enables Confirm only after a
 * load that found no branches.
 */
package com.solmero.lender.ui.bank;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.solmero.android.common.viewholder.Res;
import com.solmero.android.network.APIResponse;
import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_v2.content.BankBranchContent;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.List;

import unnamed.BranchSelectionListener;
import unnamed.SearchActionListener;
import unnamed.SearchTextWatcher;
import com.solmero.android.util.extra.StringUtils;

public class ChooseBankBranchActivity extends BaseFragmentActivity implements View.OnClickListener,
        BranchSelectionListener {
    private BankBranchFragment branchFragment;

    @Res(R.id.txt_confirm)
    private TextView txtConfirm;

    @Res(R.id.edt_search)
    private EditText edtSearch;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        String bankName = getIntent().getStringExtra("bankName");
        String bankCity = getIntent().getStringExtra("city");

        setTitle(R.string.bank_subbranch_list_title);

        // Both extras are required; without them the screen closes before the fragment is created.
        if (StringUtils.isBlank(bankName) || StringUtils.isBlank(bankCity)) {
            onBackPressed();
            return;
        }

        branchFragment = BankBranchFragment.newInstance(bankName, bankCity);
        branchFragment.setListener(this);
        edtSearch.addTextChangedListener(new SearchTextWatcher(this));
        edtSearch.setOnEditorActionListener(new SearchActionListener(this));
        txtConfirm.setOnClickListener(this);
        FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
        trans.add(R.id.layout_bank_branch_header, branchFragment);
        trans.commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_bank_branch;
    }

    @Override
    public void onBackPressed() {
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        super.onBackPressed();
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The pattern \s* removes all whitespace, so Main Branch becomes MainBranch; only a
        // non-blank result from the confirm view is returned.
        String keys = edtSearch.getText().toString().replaceAll("\\s*", "");
        if (v == txtConfirm && !StringUtils.isBlank(keys)) {
            Intent intent = new Intent();
            intent.putExtra("branchName", keys);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    private void applySearch() {
        // Blank input passes null, which reloads the list without a keyword.
        String keys = edtSearch.getText().toString().replaceAll("\\s*", "");

        if (!StringUtils.isBlank(keys)) {
            branchFragment.setKeyword(keys);
        } else {
            branchFragment.setKeyword(null);
        }
    }

    @Override
    public void onBranchesLoaded(APIResponse<BankBranchContent> response) {
        // Example: a reply with an empty or null list turns Confirm on, so the typed name can be
        // submitted; any branches turn it off and gray it out.
        BankBranchContent content = response.getData();
        List<String> branchList = content.getData();
        if (branchList == null || branchList.isEmpty()) {
            txtConfirm.setTextColor(getResources().getColor(R.color.bg_content_prompt_bg));
            txtConfirm.setEnabled(true);
        } else {
            txtConfirm.setTextColor(getResources().getColor(R.color.bg_gray_text4));
            txtConfirm.setEnabled(false);
        }
    }

    public static void search(ChooseBankBranchActivity activity) {
        activity.applySearch();
    }
}
