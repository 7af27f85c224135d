/*
 * Base for the ID card confirm screens: onCreate inflates the shared confirm layout, binds its
 * rows, labels, edit fields, confirm button, rescan text, image and help text into package-visible
 * fields, and wires the help text to dial the customer service number. Subclasses call
 * super.onCreate first and then show, hide and fill these views.
 */
package com.solmero.android.ocr.idcard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solmero.android.ocr.card.R;
import com.solmero.android.ocr.image.PhoneDialer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class IDCardBaseConfirmActivity extends AppCompatActivity {
    /**
     * All view fields are null until onCreate binds them from the confirm layout.
     */
    ViewGroup layoutIdName;
    TextView txtIdName;
    EditText txtIdNameContent;
    ViewGroup layoutIdNumber;
    TextView txtIdNumber;
    EditText txtIdNumberContent;
    ViewGroup layoutAddress;
    EditText txtAddress;
    ViewGroup layoutBankNumber;
    EditText editBankNumber;
    Button buttonConfirm;
    TextView txtScanAgain;
    ImageView imgOcrCaptured;
    TextView txtHelp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drocr_activity_id_card_confirm);
        layoutIdName = (ViewGroup) findViewById(R.id.layoutIdName);
        txtIdNameContent = (EditText) findViewById(R.id.txtIdNameContent);
        txtIdName = (TextView) findViewById(R.id.txtIdName);
        layoutIdNumber = (ViewGroup) findViewById(R.id.layoutIdNumber);
        txtIdNumber = (TextView) findViewById(R.id.txtIdNumber);
        txtIdNumberContent = (EditText) findViewById(R.id.txtIdNumberContent);
        layoutAddress = (ViewGroup) findViewById(R.id.layoutAddress);
        txtAddress = (EditText) findViewById(R.id.txtAddress);
        layoutBankNumber = (ViewGroup) findViewById(R.id.layoutBankNumber);
        editBankNumber = (EditText) findViewById(R.id.editBankNumber);
        buttonConfirm = (Button) findViewById(R.id.buttonConfirm);
        txtScanAgain = (TextView) findViewById(R.id.txtScanAgain);
        imgOcrCaptured = (ImageView) findViewById(R.id.imgOcrCaptured);
        txtHelp = (TextView) findViewById(R.id.txtHelp);
        // The help string takes the phone number as a format argument and is rendered as HTML, so
        // its markup shows as styled text.
        txtHelp.setText(Html.fromHtml(getString(R.string.drocr_confirm_help, getString(R.string.drocr_solmeroCustomerServicePhone))));
        txtHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only the exact sequence space, hyphen, space is removed before dialing; a lone
                // hyphen or space stays in the number.
                String phone = getString(R.string.drocr_solmeroCustomerServicePhone).replaceAll(" - ", "");
                PhoneDialer.dial(IDCardBaseConfirmActivity.this, phone);
            }
        });
    }
}
