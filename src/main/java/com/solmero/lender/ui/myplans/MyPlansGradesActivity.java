/*
 * Shows plan grades A to F, one fragment each, and switches between them with a radio group. init
 * reads loanId, sets the title and requests rates through RatesCallback. setPlansRates stores that
 * response so getRateContent can look up each grade's text. onCheckedChanged hides the previously
 * shown fragment and shows the fragment for the checked id. Fragments are tagged by id, so each
 * grade's fragment is created once and reused. The rate text is copied into the arguments when a
 * fragment is created, so a fragment created before the rates arrive keeps an empty rate.
 */
package com.solmero.lender.ui.myplans;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import com.solmero.lender.R;
import com.solmero.lender.base.BaseFragment;
import com.solmero.lender.base.BaseFragmentActivity;
import com.solmero.lender.net.api_nb.content.PlansRates;

import java.util.List;

import unnamed.RatesCallback;
import unnamed.RatesRequest;

public class MyPlansGradesActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * 0 means no fragment has been shown yet; otherwise it is the radio id, and also the tag, of
     * the visible fragment.
     */
    private int selectedId;
    private PlansRates plansRates;

    private long loanId;

    @Override
    protected void init(Bundle savedInstanceState) {
        loanId = getIntent().getLongExtra("loanId",0);
        setTitle(R.string.my_hold_plans_title_plan_grades);
        loadRates();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_hold_plans_grades;
    }

    /**
     * Returns the content of the first item whose title matches the grade, ignoring case. For
     * example, "B" matches the title "b". It returns "" when the rates are not loaded or no title
     * matches.
     */
    private String getRateContent(String grade) {
        String content = "";
        if (plansRates != null) {
            List<PlansRates.RateItem> list = plansRates.getList();
            for (PlansRates.RateItem rateItem : list) {
                if (grade.equalsIgnoreCase(rateItem.getTitle())) {
                    content = rateItem.getContent();
                    break;
                }
            }
        }
        return content;
    }

    private void loadRates() {
        showProgress();
        RatesRequest request = new RatesRequest();
        sendRequest(request, new RatesCallback(this));
    }

    private void showGradeFragment(int id) {
        // The tag is the radio id written as a decimal string, the same form onCheckedChanged uses
        // to find the fragment it hides.
        String tag = "" + id;
        Fragment fragment = findFragment(tag);
        if (fragment == null) {
            fragment = createGradeFragment(id);
        }

        fragment.setRetainInstance(false);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        // A reused fragment is already in the container, so it is only shown, not added a second
        // time.
        if (!fragment.isAdded()) {
            transaction.add(R.id.frmGradesContainer, fragment, tag);
        }

        transaction.show(fragment).commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Hides the previous grade before showing the new one, so only one fragment is visible at
        // a time.
        if (selectedId != 0) {
            BaseFragment fragment = findFragment(selectedId + "");
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }

        showGradeFragment(checkedId);
        // Updated after the show so the next change hides this fragment.
        selectedId = checkedId;
    }


    private Fragment createGradeFragment(int id) {
        MyPlansGradesFragment fragment = new MyPlansGradesFragment();
        Bundle args = new Bundle();
        // Every branch puts the same loanId. Any id other than B to F, including the A button,
        // falls to the default and becomes grade "A".
        switch (id) {
            case R.id.radioButtonB:
                args.putLong("loanId",loanId);
                args.putString("rate", getRateContent("B"));
                args.putString("grade", "B");
                break;
            case R.id.radioButtonC:
                args.putLong("loanId",loanId);
                args.putString("rate", getRateContent("C"));
                args.putString("grade", "C");
                break;
            case R.id.radioButtonD:
                args.putLong("loanId",loanId);
                args.putString("rate", getRateContent("D"));
                args.putString("grade", "D");
                break;
            case R.id.radioButtonE:
                args.putLong("loanId",loanId);
                args.putString("rate", getRateContent("E"));
                args.putString("grade", "E");
                break;
            case R.id.radioButtonF:
                args.putLong("loanId",loanId);
                args.putString("rate", getRateContent("F"));
                args.putString("grade", "F");
                break;
            default:
                args.putLong("loanId",loanId);
                args.putString("rate", getRateContent("A"));
                args.putString("grade", "A");
                break;
        }

        fragment.setArguments(args);
        return fragment;
    }

    public View getGradeView(int id) {
        return findView(id);
    }

    /**
     * Affects only fragments created after this call; fragments that already exist keep the rate
     * they were given.
     */
    public void setPlansRates(PlansRates plansRates) {
        this.plansRates = plansRates;
    }

}
