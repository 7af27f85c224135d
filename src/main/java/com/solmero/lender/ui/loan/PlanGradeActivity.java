/*
 * Shows one loan list per grade for the loan id passed in the launching intent, and a radio group
 * of grade tabs switches between them. Each tab's view id, written as a decimal string, is the tag
 * of a fragment held in the support fragment manager. That fragment is created the first time its
 * tab is checked and is only hidden and shown after that, so each grade's list stays in place
 * across tab switches. initViews must attach the check listener before it clicks the first tab,
 * because that click is what shows the first list.
 */
package com.solmero.lender.ui.loan;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.base.BaseFragmentActivity;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 *   投资计划，标列表
 */
public class PlanGradeActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * View id of the tab whose fragment is shown now. It is 0 until the first check, and since
     * Android resource ids are never 0, the value 0 means nothing is shown yet.
     */
    private int selectedGrade;

    private long loanId;
    /**
     * Looks up the fragment by the tab's tag and creates it only if there is none. It adds the
     * fragment to the container under that tag only if it is not added yet, then shows it in one
     * commit. The caller hides the previous tab.
     */
    private void showGradeFragment(int checkId) {
        String tag = "" + checkId;
        Fragment fragment = findFragment(tag);
        if (fragment == null) {
            fragment = createGradeFragment(checkId);
        }
        fragment.setRetainInstance(false);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            transaction.add(R.id.fragment_container, fragment, tag);
        }
        transaction.show(fragment).commit();
    }

    /**
     * 创建Fragment
     */
    private Fragment createGradeFragment(int mark) {
        PlanGradeFragment fragment = new PlanGradeFragment();
        Bundle bundle = new Bundle();

        // Tabs A to F map to the grade letters A to F, and any other id falls back to grade "A".
        // Every branch also stores the loan id.
        if (mark == R.id.plans_grade_a) {
            bundle.putLong("loanId",loanId);
            bundle.putString("grade", "A");
        }
        else if(mark == R.id.plans_grade_b){
            bundle.putLong("loanId",loanId);
            bundle.putString("grade", "B");
        }
        else if(mark == R.id.plans_grade_c){
            bundle.putLong("loanId",loanId);
            bundle.putString("grade", "C");
        }
        else if(mark == R.id.plans_grade_d){
            bundle.putLong("loanId",loanId);
            bundle.putString("grade", "D");
        }
        else if(mark == R.id.plans_grade_e){
            bundle.putLong("loanId",loanId);
            bundle.putString("grade", "E");
        }
        else if(mark == R.id.plans_grade_f){
            bundle.putLong("loanId",loanId);
            bundle.putString("grade", "F");
        }
        else{
            bundle.putLong("loanId",loanId);
            bundle.putString("grade", "A");
        }
        fragment.setArguments(bundle);
        return fragment;

    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // The loan id is 0 when the intent has no "loanId" extra, and it is passed unchanged to
        // every grade fragment.
        loanId  = intent.getLongExtra("loanId", 0L);
        setTitle(R.string.plan_grade_name);
        RadioButton radioButton = findViewByIdTyped(R.id.plans_grade_a);
        RadioGroup radioGroup = findViewByIdTyped(R.id.tabs);
        radioGroup.setOnCheckedChangeListener(this);
        // Clicking the button checks it, which calls onCheckedChanged and shows grade A.
        radioButton.performClick();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.plan_grade;
    }

    @Override
    @Instrumented
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        VdsAgent.onCheckedChanged(this, radioGroup, i);
        // The previous fragment is found by the same tag string that showGradeFragment used to add
        // it.
        if (selectedGrade != 0) {
            BaseFragment userNoticeFragment = findFragment("" + selectedGrade);
            getSupportFragmentManager().beginTransaction().hide(userNoticeFragment).commit();
        }
        showGradeFragment(i);
        selectedGrade = i;
    }
}
