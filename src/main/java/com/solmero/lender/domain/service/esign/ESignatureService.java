/*
 * Resolves e-signature contract templates and signing results from the repositories given to
 * BaseService. Template ids come from a loan template or from a template-code lookup. Each id is
 * added as a repeated "keys" parameter to one dictionary query path, and the returned name/url
 * lookup fills an ESignatureEntity whose list holds a single Templates entry. The signing-result
 * methods instead join the ids with commas and pass them to getSignResult. getAuthCheckDetail
 * pairs the authorization check text with the name/url lookup for the ids held in the current
 * ESignature.
 */
package com.solmero.lender.domain.service.esign;

import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.data.entity.ESignatureEntity;
import com.solmero.lender.data.entity.ESignatureTemplateCodeEntity;
import com.solmero.lender.data.entity.ESignatureTemplateNameUrlEntity;
import com.solmero.lender.data.entity.ESignatureUserInvestEntity;
import com.solmero.lender.data.entity.LoanTemplate;
import com.solmero.lender.data.entity.ResultEntity;
import com.solmero.lender.data.entity.agreement.AuthCheckText;
import com.solmero.lender.data.repository.ESignatureRepository;
import com.solmero.lender.domain.model.signature.SignatureTemplate;

import java.util.ArrayList;

/**
 * ESignatureService
 */
public class ESignatureService extends BaseService {
    /**
     * ESignatureService constructor.
     */
    public ESignatureService(RepositoryManager repositories, ServiceRegistry services) {
        super(repositories, services);
    }

    /**
     * 获取模板id对应的合同名称与url并封装
     */
    public final ESignatureEntity getSignTemplates() {
        // The account repository serves as the ESignatureRepository for every call in this class.
        ESignatureRepository esignRepository = repositories.getAccountRepository();
        LoanTemplate loanTemplateAlt = esignRepository.getLoanTemplateAlt();

        // Returns null when there is no alternate loan template or it has no template ids.
        if (loanTemplateAlt != null) {
            ArrayList<String> templateIds = loanTemplateAlt.getTemplateIds();
            if (CollectionUtils.isNotEmpty(templateIds)) {
                // Ids are appended as given. For example, ids ["a","b"] give
                // "feapi/dictionary/values?type=dContract&keys=a&keys=b".
                StringBuilder urlBuilder = new StringBuilder("feapi/dictionary/values?type=dContract");
                for (String templateId : templateIds) {
                    urlBuilder.append("&keys=");
                    urlBuilder.append(templateId);
                }

                ESignatureTemplateNameUrlEntity templateNameUrls = esignRepository.getTemplateNameUrl(urlBuilder
                        .toString());
                ESignatureEntity eSignatureEntity = new ESignatureEntity();

                ArrayList<ESignatureEntity.Template> templates = new ArrayList<>();
                // Walks the ids in their original order. Ids with no name/url entry are left out
                // of the template list, yet templateIds keeps every id, so the two lists can
                // differ in length.
                for (String id : templateIds) {
                    if (templateNameUrls.get(id) != null) {
                        ESignatureEntity.Template t = new ESignatureEntity.Template();
                        t.setContractName(templateNameUrls.get(id).getName());
                        t.setContractUrl(templateNameUrls.get(id).getURL());
                        templates.add(t);
                    }
                }

                ESignatureEntity.Templates templatez = new ESignatureEntity.Templates();
                templatez.setTemplate(templates);
                templatez.setTemplateIds(templateIds);
                ArrayList<ESignatureEntity.Templates> wrapper = new ArrayList<>();
                // The result always wraps exactly one Templates entry.
                wrapper.add(templatez);
                eSignatureEntity.setList(wrapper);
                return eSignatureEntity;
            }
        }

        return null;
    }

    /**
     * 根据templateCode获取合同名称与url并封装
     */
    public final ESignatureEntity getSignTemplatesByCode(String templateCode) {
        // The entity from getTemplateCodeById goes straight to buildSignTemplates, which returns
        // null when it is null or yields no ids.
        return buildSignTemplates(repositories.getAccountRepository().getTemplateCodeById(templateCode));
    }

    
    /**
     * 根据两种templateCode 获取ESignatureEntity
     * @param templateCode templateCode
     * @param templateCodeAlt tempalteCodeAlt
     * @return ESignature
     */
    public final ESignatureEntity getSignTemplatesByCodes(
            String templateCode, String templateCodeAlt) {
        // Both codes are resolved in a single repository call.
        ESignatureTemplateCodeEntity esignatureCode = repositories.getAccountRepository().getTemplateCode(
                templateCode, templateCodeAlt);
        return buildSignTemplates(esignatureCode);
    }

    /**
     * 将ESignatureTemplateCodeEntity转换为ESignatureEntity
     * @param esignatureCode 待转换对象
     * @return eSignatureEntity
     */
    private ESignatureEntity buildSignTemplates(ESignatureTemplateCodeEntity esignatureCode) {
        // Uses the same query and assembly steps as getSignTemplates, but takes its ids from the
        // template-code entity. Returns null when extraction gives null or an empty list.
        ArrayList<String> tIds = extractTemplateIds(esignatureCode);
        if (!CollectionUtils.isEmpty(tIds)) {
            StringBuilder builder = new StringBuilder("feapi/dictionary/values?type=dContract");
            for (String templateId : tIds) {
                builder.append("&keys=");
                builder.append(templateId);
            }

            ESignatureTemplateNameUrlEntity templates = repositories.getAccountRepository()
                    .getTemplateNameUrl(builder.toString());
            ESignatureEntity esignatureEntity = new ESignatureEntity();

            ArrayList<ESignatureEntity.Template> ts = new ArrayList<>();

            for (String templateId : tIds) {
                if (templates.get(templateId) != null) {
                    ESignatureEntity.Template template = new ESignatureEntity.Template();
                    template.setContractName(templates.get(templateId).getName());
                    template.setContractUrl(templates.get(templateId).getURL());
                    ts.add(template);
                }
            }

            ESignatureEntity.Templates tlts = new ESignatureEntity.Templates();
            tlts.setTemplate(ts);
            tlts.setTemplateIds(tIds);

            ArrayList<ESignatureEntity.Templates> tts = new ArrayList<>();
            tts.add(tlts);
            esignatureEntity.setList(tts);
            return esignatureEntity;
        }
        return null;
    }

    /**
     * 获取ES实体中templateId相关信息
     * @param esignatureCode ES实体
     * @return List of templateId
     */
    private static ArrayList<String> extractTemplateIds(ESignatureTemplateCodeEntity esignatureCode) {
        // Returns null for a null entity or empty templates. Groups whose id list is null are
        // skipped, and duplicate ids are kept. If every group has null ids the result is an empty
        // list, which buildSignTemplates treats like null.
        if (esignatureCode != null && !CollectionUtils.isEmpty(esignatureCode.getTemplates())) {
            ArrayList<ESignatureTemplateCodeEntity.TemplateIds> templateIdses = esignatureCode.getTemplates();
            if (!CollectionUtils.isEmpty(templateIdses)) {
                ArrayList<String> tits = new ArrayList<>();
                for (ESignatureTemplateCodeEntity.TemplateIds template : templateIdses) {
                    if (template.getTemplateIds() != null) {
                        for (String templateId : template.getTemplateIds()) {
                            tits.add(templateId);
                        }
                    }
                }
                return tits;
            }
        }
        return null;
    }

    /**
     * 根据投资的模板id获取签署结果
     */
    public final ResultEntity getContractResult(String templateCode, long investId) {
        ESignatureRepository esignatureRepository = repositories.getAccountRepository();
        ESignatureUserInvestEntity userInvestEntity = esignatureRepository.getUserInvestESignature(templateCode,
                investId);

        // Returns null when no invest entity comes back or it has no templates.
        if (userInvestEntity == null || !CollectionUtils.isNotEmpty(userInvestEntity.getTemplates())) {
            return null;
        } else {
            ArrayList<ESignatureUserInvestEntity.Templates> templates = userInvestEntity.getTemplates();
            String templateIds = null;
            if (templates != null) {
                ArrayList<String> templatess = new ArrayList<>();
                for (ESignatureUserInvestEntity.Templates templt : templates) {
                    ArrayList<String> tmpIds = templt.getTemplateIds();
                    if (CollectionUtils.isNotEmpty(tmpIds)) {
                        templatess.addAll(tmpIds);
                    }
                }
                // Each id is followed by a comma, and the last comma is cut off afterwards, so
                // ["1","2"] gives "1,2," and then "1,2". With no ids collected the builder stays
                // empty, templateIds stays null, and the method returns null.
                StringBuilder builder = new StringBuilder();
                for (String id : templatess) {
                    builder.append(id);
                    builder.append(",");
                }
                if (builder.length() > 0) {
                    templateIds = builder.substring(0, builder.length() - 1);
                }
            }

            if (StringUtils.isNotEmpty(templateIds)) {
                return esignatureRepository.getSignResult(templateIds);
            }
        }

        return null;
    }

    /**
     * 获取借款模板的签署结果
     * @return ResultEntity
     */
    public final ResultEntity getLoanContractResult() {
        ESignatureRepository esignatureRepository = repositories.getAccountRepository();
        LoanTemplate loanTemplate = esignatureRepository.getLoanTemplate();

        ArrayList<String> templateIds;
        // templateIds is assigned inside the condition, so the loop below only runs with a
        // non-empty list from a non-null loan template.
        if (loanTemplate != null && CollectionUtils.isNotEmpty(templateIds = loanTemplate.getTemplateIds())) {
            StringBuilder builder = new StringBuilder();
            for (String id : templateIds) {
                builder.append(id);
                builder.append(",");
            }
            if (builder.length() > 0) {
                // Uses the same join-then-trim as getContractResult, so ids ["7","8"] are sent as
                // "7,8".
                return esignatureRepository.getSignResult(builder.substring(0, builder.length() - 1));
            }
        }

        return null;
    }

    /**
     * 获取授权勾选文案与协议名称、url等信息
     */
    public final SignatureTemplate getAuthCheckDetail() {

        // The check text is loaded first, independently of whether any template names are found.
        AuthCheckText authCheckText = repositories.getWalletRepository().loadAuthCheckText();
        ESignatureTemplateNameUrlEntity templates;
        ESignatureEntity esignatureEntity = repositories.getTuanRepository().getESignature();
        // With no ESignature, or an empty list, an empty name/url entity is used instead, so the
        // returned template is never null.
        if (esignatureEntity != null) {
            if (!com.solmero.android.util.extra.CollectionUtils.isEmpty(esignatureEntity.getList())) {
                // The ids from all Templates entries go into one query. If every entry's id list
                // is empty, the query is still sent with no keys.
                StringBuilder builder = new StringBuilder("feapi/dictionary/values?type=dContract");

                for (ESignatureEntity.Templates template : esignatureEntity.getList()) {
                    if (!com.solmero.android.util.extra.CollectionUtils.isEmpty(template.getTemplateIds())) {
                        for (String templateId : template.getTemplateIds()) {
                            builder.append("&keys=");
                            builder.append(templateId);
                        }
                    }
                }

                templates = repositories.getAccountRepository().getTemplateNameUrl(builder.toString());

            } else {
                templates = new ESignatureTemplateNameUrlEntity();
            }
        } else {
            templates = new ESignatureTemplateNameUrlEntity();
        }
        SignatureTemplate signatureTemplate = new SignatureTemplate();
        // The name is left unset when the check text has no content.
        if (authCheckText.getContent() != null) {
            signatureTemplate.name = authCheckText.getContent().getCheckText();
        }

        signatureTemplate.template = templates;
        return signatureTemplate;
    }

}
