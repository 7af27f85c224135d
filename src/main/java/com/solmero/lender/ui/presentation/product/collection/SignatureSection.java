/*
 * Manages the e-signature part of the collection form: an agreement text that can be collapsed, an
 * expand icon and an agree check box. bindSignature asks the helper's presenter for the signature
 * of an id and, through the callback, fills the text with clickable agreement links and shows it
 * expanded.
 */
package com.solmero.lender.ui.presentation.product.collection;

import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.ui.presentation.electricsignature.ESignatureHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import solmero.com.R;

final class SignatureSection implements View.OnClickListener {
    View layout;
    /**
     * Must be assigned by the owner before bindSignature, which throws when it is null.
     */
    ESignatureHelper helper;
    TextView descriptionView;
    AgreeCheckBox checkBox;

    private TextView signatureView;
    private ImageView expandIcon;

    SignatureSection(Activity activity) {
        this.layout = activity.findViewById(R.id.collectionSignatureLayout);
        this.signatureView = (TextView) activity.findViewById(R.id.signature);
        this.expandIcon = (ImageView) activity.findViewById(R.id.imgExpand);
        expandIcon.setOnClickListener(this);
        this.descriptionView = (TextView) activity.findViewById(R.id.description);
        this.checkBox = (AgreeCheckBox) activity.findViewById(R.id.agreeCheckBox);
        checkBox.setOnClickListener(this);
    }

    public final void bindSignature(long id, Context context) {
        // Negative ids are rejected; an id such as 42 is sent as the string "42".
        if (helper == null) throw new NullPointerException("helper should not be null");

        if (id < 0) {
            throw new IllegalArgumentException("wrong id");
        }

        String idText = Long.toString(id);

        // The callback and type are set before the request so the response is routed to
        // showSignature for the collection type.
        helper.callback = entity -> showSignature(context, entity);
        helper.signatureType = ESignatureHelper.ESignatureType.COLLECTION;
        helper.presenter.requestSignatureById(idText);
    }

    private void showSignature(Context context, ESignatureEntity entity) {
        // Skips the update when either view was not found in the layout.
        if (signatureView == null || expandIcon == null) return;

        signatureView.setMovementMethod(LinkMovementMethod.getInstance());
        signatureView.setText(ESignatureHelper.buildAgreementText(context, entity, null));
        setExpanded(false);
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.agreeCheckBox:
                // Toggles the stored state and moves the box's progress to match, 1 for checked
                // and 0 for unchecked.
                boolean checked = !checkBox.checked;

                checkBox.setCheckedFlag(checked);
                checkBox.setProgress(checked ? 1.0f : 0.0f);
                break;
            case R.id.imgExpand:
                // The icon's selected state mirrors the shown text, so passing it flips the
                // section: shown text is hidden, hidden text is shown.
                setExpanded(expandIcon.isSelected());
                break;
        }
    }

    /**
     * Passing true hides the text and clears the icon's selection; false shows the text and
     * selects the icon.
     */
    private void setExpanded(boolean isExpanded) {
        signatureView.setVisibility(isExpanded ? View.GONE : View.VISIBLE);
        expandIcon.setSelected(!isExpanded);
    }
}
