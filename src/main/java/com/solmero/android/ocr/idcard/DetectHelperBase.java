package com.solmero.android.ocr.idcard;

/**
 * {@link IDCardDetectHelper}的基类
 */
class DetectHelperBase {
}
