/*
 * A panel holding six risk tags, lettered A to F, and two clickable controls. setRiskTag routes a
 * tag name to the tag view matching its first letter, and that view then shows itself, so several
 * tags can be visible at once. A tap on the risk text opens a web page through the route
 * navigator, and a tap on the note button shows a popup anchored to that button.
 */
package com.solmero.lender.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solmero.lender.configure.AppConfigurator;
import com.solmero.lender.ui.presentation.product.DialogHelper;
import com.solmero.lender.ui.presentation.router.RouteNavigator;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

public class RiskLayout extends RelativeLayout implements View.OnClickListener {

    private RiskInfoTagView riskTagA;
    private RiskInfoTagView riskTagB;
    private RiskInfoTagView riskTagC;
    private RiskInfoTagView riskTagD;
    private RiskInfoTagView riskTagE;
    private RiskInfoTagView riskTagF;

    private TextView riskManagerText;
    private ImageButton riskNoteButton;
    /**
     * Kept from initViews for navigation and the popup in onClick.
     */
    private Context context;
    private RiskInfoManagerListener riskInfoManagerListener;

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is passed to VdsAgent before the view-specific handling.
        VdsAgent.onClick(this, v);
        if (v.getId() == R.id.tv_risk_manager) {
            // Navigates to the URL that the web environment builds from this page path.
            RouteNavigator.navigate(context, AppConfigurator.getWwwEnvironment().getUrl("mkt/ldm/lender-loan-risk-desc-h5/index.html"), null);
        } else if (v.getId() == R.id.ib_risk_note) {
            // The popup text comes from a string resource and is anchored at the note button.
            DialogHelper.showPopup(context,getResources().getString(R.string.mPlans_maskDescription),riskNoteButton);
        }
    }

    public RiskLayout(Context context) {
        super(context);
        initViews(context);
    }

    public RiskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public RiskLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * All three constructors share this setup, so every instance has its children and listeners
     * wired.
     */
    private void initViews(Context context) {
        // Inflates into this layout, so the findViewById calls below search its children.
        inflate(context, R.layout.layout_risk, this);
        this.context = context;
        riskTagA = (RiskInfoTagView) findViewById(R.id.risk_tag_a);
        riskTagB = (RiskInfoTagView) findViewById(R.id.risk_tag_b);
        riskTagC = (RiskInfoTagView) findViewById(R.id.risk_tag_c);
        riskTagD = (RiskInfoTagView) findViewById(R.id.risk_tag_d);
        riskTagE = (RiskInfoTagView) findViewById(R.id.risk_tag_e);
        riskTagF = (RiskInfoTagView) findViewById(R.id.risk_tag_f);
        riskManagerText = (TextView) findViewById(R.id.tv_risk_manager);
        riskNoteButton = (ImageButton) findViewById(R.id.ib_risk_note);

        // Both controls report to this class's onClick, which tells them apart by id.
        riskManagerText.setOnClickListener(this);
        riskNoteButton.setOnClickListener(this);
    }

    public void setRiskInfoManagerListener(RiskInfoManagerListener riskInfoManagerListener) {
        this.riskInfoManagerListener = riskInfoManagerListener;
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setRiskManagerIsVisible(int visibility) {
        riskManagerText.setVisibility(visibility);
    }

    public void setRiskTag(String tagName) {
        // tagName must be non-null and non-empty because its first character is read; letters
        // other than A to F, including lowercase ones, are ignored. For example, "B2" shows the B
        // tag with the text "B2", and a later name starting with B replaces that text.
        switch (tagName.charAt(0)) {
            case 'A':
                riskTagA.setRiskText(tagName);
                break;
            case 'B':
                riskTagB.setRiskText(tagName);
                break;
            case 'C':
                riskTagC.setRiskText(tagName);
                break;
            case 'D':
                riskTagD.setRiskText(tagName);
                break;
            case 'E':
                riskTagE.setRiskText(tagName);
                break;
            case 'F':
                riskTagF.setRiskText(tagName);
                break;
            default:
                break;
        }
    }

    public interface RiskInfoManagerListener {
    }
}
