/*
 * The presenter's outlet: a plan list flagged as sorted or not, or a load error.
 */
package com.solmero.lender.ui.presentation.llymanager;

import com.solmero.lender.domain.model.lly.LLYManagerModel;

interface LLYManagerView {

    void showPlans(LLYManagerModel model, boolean sorted);

    void showError();
}
