/*
 * Receives the qualification outcome: the status content when the user's risk level suffices, or
 * null when the user declines the mismatch dialog.
 */
package com.solmero.lender.common.qualification;

import com.solmero.lender.v3.net.api_v2.content.QualificationTestStatusContent;

public interface RiskMatcher {
    public void matchTargetRisk(QualificationTestStatusContent content);
}
