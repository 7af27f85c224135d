/*
 * Chooses which risk-preference label to show. A non-empty riskType argument wins. Otherwise the
 * stored qualification test status supplies its Chinese or English field, and null becomes an
 * empty string.
 */
package com.solmero.lender.domain.service.setting;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.android.domain.service.BaseService;
import com.solmero.android.domain.service.RepositoryManager;
import com.solmero.android.domain.service.ServiceRegistry;
import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;

public class RiskPreferenceService extends BaseService {

  public RiskPreferenceService(RepositoryManager repo, ServiceRegistry services) {
    super(repo, services);
  }

  /**
   * 确定使用的风険偏好类型.
   */
  public final String pickRiskPreference(String riskType, boolean isCh) {
    // A non-empty argument is returned as is and skips the repository read entirely.
    if (!StringUtils.isEmpty(riskType)) {
      return riskType;
    }
    // 如果是中文的风险偏好.

    QualificationTestStatusContent qualificationTestStatusContent =
        repositories.getOfflineRepository().fetchQualificationTestStatus();
    // The method reads both language fields and then uses only one of them.
    String chRiskPreference = qualificationTestStatusContent.getRiskPreference();
    String enRiskPreference = qualificationTestStatusContent.getRiskPreferenceEn();
    // For example, an empty riskType with isCh true and a null Chinese field returns an empty
    // string, never null.
    if (isCh) {
      if (chRiskPreference == null) {
        chRiskPreference = "";
      }
      return chRiskPreference;
    } else {
      if (enRiskPreference == null) {
        enRiskPreference = "";
      }
      return enRiskPreference;
    }
  }
}
