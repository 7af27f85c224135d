/*
 * Loads a consultant's details, that consultant's call records and, on the user's own consultant
 * page, the former consultants. Each load runs as a binder whose work calls the consultant
 * repository and whose result callback fills the views. consultantId and fromOtherConsultPage,
 * read in initViews, decide which repository calls are made. A call row opens the rating screen
 * for a result, and an OK result reloads the consultant and the records. A former-consultant row
 * reopens this screen through the router with that consultant's id and the flag set, so that page
 * lists no history of its own.
 */
package com.solmero.lender.v3.ui.settings.Evaluation;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.solmero.android.common.viewholder.Res;
import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.ConsultantDetailsEntity;
import com.solmero.lender.data.entity.ConsultantEntity;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.repository.ConsultantRepository;
import com.solmero.lender.router.LenderRouter;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.v3.ui.BaseFragmentActivity;
import com.solmero.lender.widget.v3.DrRatingBar;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import solmero.com.R;

/**
 * 我的专属顾问 (dr-lender://financialAdvisor): the user's consultant, or the one given by consultantId, with
 * the average score, the user's calls with that consultant (each opening EvaluteConsultantActivity
 * to rate it or read the rating) and, for the current consultant, the former ones.
 */
public class MyConsultantActivity extends BaseFragmentActivity {

    /**
     * onActivityResult checks this code to know a result came from the rating screen opened by a
     * record row.
     */
    private static final int REQUEST_EVALUATE = 1;

    @Res(R.id.imgAvatar)
    private CircleImageView imgAvatar;

    @Res(R.id.textName)
    private TextView textName;

    @Res(R.id.ratingbar_level)
    private DrRatingBar ratingBar;

    @Res(R.id.textScore)
    private TextView textScore;

    @Res(R.id.layRecords)
    private ViewGroup layRecords;

    @Res(R.id.textHistoryTitle)
    private View textHistoryTitle;

    @Res(R.id.layHistory)
    private ViewGroup layHistory;

    /** 0 when the route gives none: the user's current consultant is shown. */
    private long consultantId;

    /** Set when opened from another consultant's page: former consultants are not listed again. */
    private boolean fromOtherConsultPage;

    /**
     * Formats each call time in the record rows to the minute. No locale is given, so the device's
     * default locale applies.
     */
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_consultant;
    }

    @Override
    protected void initViews() {
        setTitle(getString(R.string.consultant_my_title));
        // A missing extra gives 0, which fetchConsultant and loadRecords both treat as the user's
        // current consultant.
        consultantId = getIntent().getLongExtra("consultantId", 0);
        // This key must match the parameter name that showHistory writes into the route it opens.
        fromOtherConsultPage = getIntent().getBooleanExtra("formOtherConsultPage", false);
        // In indicator mode the bar only displays the average and takes no input.
        ratingBar.setIsIndicator(true);
        // The history title stays hidden unless showHistory gets a non-empty list, including when
        // history is never loaded.
        textHistoryTitle.setVisibility(View.GONE);

        // The consultant details load with runDefault, while the record and history lists load
        // with runSilently.
        this.<ConsultantDetailsEntity>createBinder()
                .setWork(this::fetchConsultant)
                .setResultCallback(this::showConsultant)
                .runDefault();
        loadRecords();
        // History is listed only on the user's own page: a positive id or the flag skips the
        // request entirely.
        if (consultantId <= 0 && !fromOtherConsultPage) {
            this.<ListEntity<ConsultantDetailsEntity>>createBinder()
                    .setWork(() -> repository().loadConsultantDetailList())
                    .setResultCallback(this::showHistory)
                    .runSilently();
        }
    }

    /**
     * Calls SingletonHolder.getInstance first, then takes the consultant repository from the
     * service locator's repository manager on every call.
     */
    private static ConsultantRepository repository() {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.instance.repositoryManager.getConsultantRepository();
    }

    private ConsultantDetailsEntity fetchConsultant() {
        // A positive id loads that consultant's detail; 0 or a negative id loads the user's own
        // consultant.
        return consultantId > 0 ? repository().loadConsultantDetail(consultantId) : repository().loadConsultantDetails();
    }

    private void showConsultant(ConsultantDetailsEntity consultant) {
        // No consultant assigned yet: only the name line says so.
        if (consultant == null || StringUtils.isBlank(consultant.getEmployeeName())) {
            // Stars and score are hidden so no values from an earlier load stay on screen.
            textName.setText(R.string.consultant_none);
            ratingBar.setVisibility(View.GONE);
            textScore.setVisibility(View.GONE);
            return;
        }
        textName.setText(consultant.getEmployeeName());
        // The avatar is requested only when an image address is present; otherwise imgAvatar keeps
        // what the layout gives it.
        if (!StringUtils.isBlank(consultant.getEmployeeImg())) {
            Glide.with(this).load(consultant.getEmployeeImg()).into(imgAvatar);
        }
        ratingBar.setVisibility(View.VISIBLE);
        // The stars show the average rounded to the nearest whole number, for example 4.5 gives 5
        // and 4.4 gives 4, while textScore shows the unrounded value.
        ratingBar.setRating(Math.round(consultant.getAvgSocore()));
        textScore.setVisibility(View.VISIBLE);
        textScore.setText(getString(R.string.consultant_score, String.valueOf(consultant.getAvgSocore()),
                consultant.getCountAssessment()));
    }

    /**
     * Uses the same id rule as fetchConsultant: a positive id is passed to loadConsultantsByUser,
     * otherwise loadConsultants is called.
     */
    private void loadRecords() {
        this.<ListEntity<ConsultantEntity>>createBinder()
                .setWork(() -> consultantId > 0 ? repository().loadConsultantsByUser(consultantId)
                        : repository().loadConsultants())
                .setResultCallback(this::showRecords)
                .runSilently();
    }

    /** One row per call: its time and length, and its rating or an invitation to rate it. */
    private void showRecords(ListEntity<ConsultantEntity> records) {
        // Rows are cleared first, so the reload after a rating replaces the rows instead of adding
        // to them. A null result leaves the section empty.
        layRecords.removeAllViews();
        ArrayList<ConsultantEntity> list = records == null ? null : records.getList();
        if (list == null) {
            return;
        }
        for (final ConsultantEntity record : list) {
            // Date reads getCallTime as milliseconds since the epoch.
            final String time = timeFormat.format(new Date(record.getCallTime()));
            // The call length is divided by 60 for the first format argument and taken modulo 60
            // for the second.
            final String timeLength = getString(R.string.consultant_call_length, record.getCallTimeLength() / 60,
                    record.getCallTimeLength() % 60);
            // Status 0 means not yet rated. Any other status shows the score cast to int, which
            // drops the fraction, so 4.8 shows as 4.
            String status = record.getAssessmentStatus() == 0 ? getString(R.string.consultant_to_evaluate)
                    : getString(R.string.consultant_evaluated, (int) record.getScore());
            View row = addRow(layRecords, time + "  " + timeLength, status);
            // time and timeLength are final locals, so each row's listener keeps that row's
            // values.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    // VdsAgent.onClick reports the click to the growingio SDK before the row's own
                    // handling.
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(MyConsultantActivity.this, EvaluteConsultantActivity.class);
                    // The rating screen gets the record plus the formatted time and length, so it
                    // can show what this row shows.
                    intent.putExtra("extraConsultant", record);
                    intent.putExtra("time", time);
                    intent.putExtra("timeLength", timeLength);
                    // Started for a result so that onActivityResult can refresh the score and
                    // statuses after a rating is saved.
                    startActivityForResult(intent, REQUEST_EVALUATE);
                }
            });
        }
    }

    /** Former consultants; a tap opens that consultant's page through the same route. */
    private void showHistory(ListEntity<ConsultantDetailsEntity> history) {
        // The rows are rebuilt from scratch on each call.
        layHistory.removeAllViews();
        ArrayList<ConsultantDetailsEntity> list = history == null ? null : history.getList();
        // An empty list hides the title and adds no rows, just like a null list.
        textHistoryTitle.setVisibility(list == null || list.isEmpty() ? View.GONE : View.VISIBLE);
        if (list == null) {
            return;
        }
        for (final ConsultantDetailsEntity consultant : list) {
            View row = addRow(layHistory, consultant.getEmployeeName(), getString(R.string.consultant_score,
                    String.valueOf(consultant.getAvgSocore()), consultant.getCountAssessment()));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // Opens this same screen: the employee id becomes consultantId, and the flag
                    // makes that page skip loading history.
                    LenderRouter.Holder.INSTANCE.open(MyConsultantActivity.this, "dr-lender://financialAdvisor?consultantId="
                            + consultant.getEmployeeId() + "&formOtherConsultPage=true");
                }
            });
        }
    }

    private View addRow(ViewGroup parent, CharSequence title, CharSequence detail) {
        // Inflates Android's built-in two-line list item without attaching it, then adds it
        // explicitly, so the new row itself is returned for the caller to set a click listener on.
        View row = LayoutInflater.from(this).inflate(android.R.layout.simple_list_item_2, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(title);
        ((TextView) row.findViewById(android.R.id.text2)).setText(detail);
        parent.addView(row);
        return row;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for REQUEST_EVALUATE triggers a reload. The history list is not
        // reloaded.
        super.onActivityResult(requestCode, resultCode, data);
        // A saved rating changes the call's status and the consultant's score.
        if (requestCode == REQUEST_EVALUATE && resultCode == RESULT_OK) {
            // Reloads silently, unlike the first load in initViews.
            this.<ConsultantDetailsEntity>createBinder()
                    .setWork(this::fetchConsultant)
                    .setResultCallback(this::showConsultant)
                    .runSilently();
            loadRecords();
        }
    }
}
