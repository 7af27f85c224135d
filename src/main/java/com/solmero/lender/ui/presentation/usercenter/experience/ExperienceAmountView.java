package com.solmero.lender.ui.presentation.usercenter.experience;

import com.solmero.lender.data.entity.ExperienceAmounts;
import com.solmero.lender.domain.model.ExperienceAmountModel;

import java.util.ArrayList;

/**
 * Interface for amount view.
 */
public interface ExperienceAmountView {
    /**
     * Shows records.
     * 
     * @param list the records to show
     */
    void showRecords(ArrayList<ExperienceAmounts.Record> list);

    /**
     * Shows amount.
     * 
     * @param model the result
     */
    void showAmount(ExperienceAmountModel model);

    /**
     * Called when loading fails.
     */
    void onPasswordChanged();
}
