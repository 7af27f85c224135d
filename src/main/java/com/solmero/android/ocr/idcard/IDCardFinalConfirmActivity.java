/*
 * Final confirmation page that shows both card sides, read from the starting intent, and offers
 * three actions. Confirm returns RESULT_OK with both sides repacked into the result intent. Rescan
 * returns result code -999, which IDCardDetectHelper.onStepResult handles by rebuilding the steps
 * and starting again. The help text dials the customer service number taken from a string
 * resource.
 */
package com.solmero.android.ocr.idcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.solmero.android.ocr.card.R;
import com.solmero.android.ocr.image.PhoneDialer;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 信息确认页面
 */
public class IDCardFinalConfirmActivity extends AppCompatActivity implements View.OnClickListener {

    TextView nameTextView, idNumberTextView, addressTextView, officeTextView, validDateTextView;
    IDCardFrontDto frontDto;
    IDCardBackDto backDto;
    Button confirmButton;
    TextView rescanTextView;
    TextView helpTextView;
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drocr_activity_id_card_final_confirm);
        // The getters never return null, so missing extras show empty text instead of failing.
        backDto = IDCardDetectHelper.getBackDto(getIntent());
        frontDto = IDCardDetectHelper.getFrontDto(getIntent());
        nameTextView = (TextView) findViewById(R.id.id_name_tv);
        idNumberTextView = (TextView) findViewById(R.id.id_number_tv);
        addressTextView = (TextView) findViewById(R.id.id_address_tv);
        officeTextView = (TextView) findViewById(R.id.id_office_tv);
        validDateTextView = (TextView) findViewById(R.id.id_valid_date_tv);
        rescanTextView = (TextView) findViewById(R.id.re_scan_tv);
        rescanTextView.setOnClickListener(this);
        confirmButton = (Button) findViewById(R.id.buttonConfirm);
        confirmButton.setOnClickListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        helpTextView = (TextView) findViewById(R.id.txtHelp);
        // The toolbar becomes the action bar with its title cleared; the null check covers a
        // missing action bar.
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle((CharSequence) null);
        }
        nameTextView.setText(frontDto.getName());
        idNumberTextView.setText(frontDto.getIdNumber());
        addressTextView.setText(frontDto.getAddress());
        officeTextView.setText(backDto.getOffice());
        validDateTextView.setText(backDto.getValidDate());
        // The help string resource is parsed as HTML, with the phone number string inserted as its
        // argument.
        helpTextView.setText(Html.fromHtml(getString(R.string.drocr_confirm_help,
                getString(R.string.drocr_solmeroCustomerServicePhone))));
        helpTextView.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reports the click to VdsAgent before the click is handled.
        VdsAgent.onClick(this, v);
        int i = v.getId();
        if (i == R.id.buttonConfirm) {
            Intent intent = new Intent();
            // Returns the DTOs received at start, copied field by field into new ones, because
            // this page only displays them.
            IDCardDetectHelper.putFrontFields(frontDto.getName(), frontDto.getIdNumber(), frontDto.getAddress(),
                    frontDto.getBirth(), frontDto.getSex(), frontDto.getNation(), frontDto.getFilepath(), intent);
            IDCardDetectHelper.putBackFields(backDto.getOffice(), backDto.getValidDate(),
                    backDto.getFilepath(), intent);
            setResult(RESULT_OK, intent);
            finish();
        } else if (i == R.id.re_scan_tv) {
            // No data is attached; the helper treats -999 as a full rescan.
            setResult(-999);
            finish();
        } else if (i == R.id.txtHelp) {
            // replaceAll removes each " - " sequence before dialing, so a value like "12 - 34" is
            // dialed as "1234".
            PhoneDialer.dial(this, getString(R.string.drocr_solmeroCustomerServicePhone)
                    .replaceAll(" - ", ""));
        }
    }
}
