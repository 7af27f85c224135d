/*
 * Declares Retrofit calls that load explanatory texts from one dictionary endpoint, one call per
 * key (AUTH, INVEST, TRANSFER, CHANGE), plus the electronic-signature items shown at login and
 * registration.
 */
package com.solmero.lender.data.api;

import com.solmero.android.network.ContentWrapper;
import com.solmero.lender.data.entity.ListEntity;
import com.solmero.lender.data.entity.agreement.AuthCheckText;
import com.solmero.lender.data.entity.agreement.InvestCheckText;
import com.solmero.lender.data.entity.agreement.LoginSignatureEntity;
import com.solmero.lender.data.entity.agreement.TransferCheckText;
import com.solmero.lender.data.entity.agreement.TransferInvestmentCheckText;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * The four dictionary calls differ only in the keys value written into each URL, and each maps its
 * response onto its own entity type. A new text therefore needs a new method with its own key and
 * class, because the key is not a parameter.
 */
public interface CheckTextApi {

    /**
     * 获取认证说明
     */
    @GET("/feapi/dictionary/values?type=dCheckText&keys=AUTH")
    Call<ContentWrapper<AuthCheckText>> getAuthCheckText();

    /**
     * 获取投资说明
     */
    @GET("/feapi/dictionary/values?type=dCheckText&keys=INVEST")
    Call<ContentWrapper<InvestCheckText>> getInvestCheckText();

    /**
     * 获取转让说明
     */
    @GET("/feapi/dictionary/values?type=dCheckText&keys=TRANSFER")
    Call<ContentWrapper<TransferCheckText>> getTransferCheckText();

    /**
     * 获取转投说明
     */
    @GET("/feapi/dictionary/values?type=dCheckText&keys=CHANGE")
    Call<ContentWrapper<TransferInvestmentCheckText>> getTransferInvestmentCheckText();

    /**
     * 获取登录注册电子签名
     */
    @GET("/feapi/items?type=iE-signature")
    Call<ContentWrapper<ListEntity<LoginSignatureEntity>>> getLoginSignature();
}
