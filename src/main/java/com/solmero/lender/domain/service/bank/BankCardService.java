package com.solmero.lender.domain.service.bank;

import com.solmero.lender.domain.model.bank.RecognizeBankModel;
import com.solmero.lender.ui.model.payload.Payload;

import java.util.List;

public interface BankCardService {
    /**
     * 银行卡OCR识别并且获取字段"financialNm"为银行名称
     * @param image 要识别的图片
     * @return 识别结果
     */
    RecognizeBankModel recognizeBank(String image);
    
    /**
     * 提交附件列表
     * @param accessories 附件信息列表
     */
    void submitMaterials(List<String> accessories);
    
    /**
     * 获取当前帐号的状态
     * @return account state
     */
    Payload getAccountStatus();
}
