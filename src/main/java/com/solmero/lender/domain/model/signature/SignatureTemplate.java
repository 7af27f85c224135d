/*
 * Pairs a name with an ESignatureTemplateNameUrlEntity in two public fields.
 */
package com.solmero.lender.domain.model.signature;

import com.solmero.lender.data.entity.ESignatureTemplateNameUrlEntity;

public final class SignatureTemplate {
    public String name;
    public ESignatureTemplateNameUrlEntity template;
}
