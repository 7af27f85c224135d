/*
 * Loads signature templates from the fund-record service and turns them into two lists for an
 * ESignatureView, and separately submits a list of file ids to the invest service.
 * onTemplatesLoaded takes display names from the template's keys and builds NamePair(url, name)
 * entries from its values. submitSignatures posts the ids and does not read the result.
 */
package com.solmero.lender.ui.presentation.deposit.openaccount;

import com.solmero.android.domain.service.ServiceLocator;
import com.solmero.android.network.EmptyEntity;
import com.solmero.lender.singleton.SingletonHolder;
import com.solmero.lender.data.entity.ESignatureTemplateNameUrlEntity;
import com.solmero.lender.domain.model.signature.NamePair;
import com.solmero.lender.domain.model.signature.SignatureTemplate;
import com.solmero.presentation.mvp.Presenter;

import java.util.ArrayList;
import java.util.List;

public class ESignaturePresenter extends Presenter {

    private ESignatureView view;

    public ESignaturePresenter(ESignatureView view) {
        this.view = view;
    }

    public final void loadTemplates() {
        newTaskBuilder()
                .work(ESignaturePresenter::fetchTemplates)
                .success(this::onTemplatesLoaded)
                .start();
    }

    private static SignatureTemplate fetchTemplates() {
        SingletonHolder.getInstance();
        return ServiceLocator.Holder.INSTANCE.services.getFundRecordService().getAuthCheckDetail();
    }

    private void onTemplatesLoaded(SignatureTemplate sigs) {
        List<String> sigShowNames = new ArrayList<>();
        List<NamePair> signNameUrls = new ArrayList<>();
        // A null template and an empty one are treated alike: both lists stay empty, but
        // showTemplates is still called with sigs.name.
        boolean isEmptyTemplate = false;
        ESignatureTemplateNameUrlEntity entity = sigs.template;
        if (entity == null) { // empty
            isEmptyTemplate = true;
        } else {
            if (entity.isEmpty()) { // empty
                isEmptyTemplate = true;
            }
        }
        if (!isEmptyTemplate) {
            sigShowNames.addAll(entity.keySet());
            // Each NamePair takes the URL first and the name second, and the two lists come from
            // separate keySet and values walks over the same entity.
            for (ESignatureTemplateNameUrlEntity.Template t : entity.values()) {
                signNameUrls.add(new NamePair(t.getURL(), t.getName()));
            }
        }
        view.showTemplates(sigs.name, sigShowNames, signNameUrls);
    }

    public final void submitSignatures(List<String> fileIds) {
        newTaskBuilder()
                .work(() -> postSignatures(fileIds))
                .success(ESignaturePresenter::onSignaturesSubmitted)
                .start();
    }

    private static EmptyEntity postSignatures(List<String> fileIds) {
        SingletonHolder.getInstance();
        ServiceLocator.Holder.INSTANCE.services.getInvestService().submitMaterials(fileIds);
        // The submit call's return value is not kept, so the task yields null and the success
        // callback receives null.
        return null;
    }

    private static void onSignaturesSubmitted(EmptyEntity entity) {

    }
}
