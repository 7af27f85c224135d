/*
 * Carries the fields of a referral bonus ad slot, either copied from an InvestDetailInfo or filled
 * one by one through setters after the no-argument constructor. The copying constructor maps each
 * source field to a field of the same meaning, prefixing the activity details with extra, and
 * stores its key argument as shareUrl. It implements no Entity interface and has no JSON
 * annotations.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.lender.domain.model.invest.InvestDetailInfo;

/**
 * 拉新红利投资广告位实体
 */

public class MgmBonusViewModel {

    private String title;
    private String content;
    private String url;
    private boolean needAuthenticated;
    private String icon;
    private String type;
    private String description;
    private int order;
    /**
     * extraActivityTo through extraIsVideo hold activity details, filled from InvestDetailInfo
     * fields of the same name without the extra prefix.
     */
    private String extraActivityTo;
    private String extraActivityFrom;
    private double extraTotalDays;
    private double extraDays;
    private double extraRate;
    private double extraInterestRate;
    private String extraPrice;
    private boolean extraIsVideo;
    /**
     * The only field not taken from InvestDetailInfo; it comes from the constructor's key argument
     * or from setShareUrl.
     */
    private String shareUrl;

    /**
     * Leaves every field at its default, that is null strings, zero numbers and false flags, until
     * setters run.
     */
    public MgmBonusViewModel() {
    }

    /**
     * investDetailInfo must not be null: it is read with no check, so null throws
     * NullPointerException right after shareUrl is stored.
     */
    public MgmBonusViewModel(InvestDetailInfo investDetailInfo, String key) {
        this.shareUrl = key;
        this.title = investDetailInfo.title;
        this.content = investDetailInfo.content;
        this.url = investDetailInfo.url;
        this.needAuthenticated = investDetailInfo.needAuthenticated;
        this.icon = investDetailInfo.icon;
        this.type = investDetailInfo.type;
        this.description = investDetailInfo.description;
        this.order = investDetailInfo.order;
        // From here on the names gain the extra prefix, for example activityTo goes to
        // extraActivityTo and isVideo to extraIsVideo.
        this.extraActivityTo = investDetailInfo.activityTo;
        this.extraActivityFrom = investDetailInfo.activityFrom;
        this.extraTotalDays = investDetailInfo.totalDays;
        this.extraDays = investDetailInfo.days;
        this.extraRate = investDetailInfo.rate;
        this.extraInterestRate = investDetailInfo.interestRate;
        this.extraPrice = investDetailInfo.price;
        this.extraIsVideo = investDetailInfo.isVideo;
    }

    /**
     * Setters exist for every field, and nothing checks that all of them were called before the
     * getters are used.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNeedAuthenticated(boolean needAuthenticated) {
        this.needAuthenticated = needAuthenticated;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setExtraActivityTo(String extraActivityTo) {
        this.extraActivityTo = extraActivityTo;
    }

    public void setExtraActivityFrom(String extraActivityFrom) {
        this.extraActivityFrom = extraActivityFrom;
    }

    public void setExtraTotalDays(double extraTotalDays) {
        this.extraTotalDays = extraTotalDays;
    }

    public void setExtraDays(double extraDays) {
        this.extraDays = extraDays;
    }

    public void setExtraRate(double extraRate) {
        this.extraRate = extraRate;
    }

    public void setExtraInterestRate(double extraInterestRate) {
        this.extraInterestRate = extraInterestRate;
    }

    public void setExtraPrice(String extraPrice) {
        this.extraPrice = extraPrice;
    }

    public void setExtraIsVideo(boolean extraIsVideo) {
        this.extraIsVideo = extraIsVideo;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    /**
     * Getters return stored values unchanged; nothing is derived or parsed here, unlike the
     * string-parsing getters of InvestBanner.
     */
    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public boolean isNeedAuthenticated() {
        return needAuthenticated;
    }

    public String getIcon() {
        return icon;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public int getOrder() {
        return order;
    }

    public String getExtraActivityTo() {
        return extraActivityTo;
    }

    public String getExtraActivityFrom() {
        return extraActivityFrom;
    }

    public double getExtraTotalDays() {
        return extraTotalDays;
    }

    public double getExtraDays() {
        return extraDays;
    }

    public double getExtraRate() {
        return extraRate;
    }

    public double getExtraInterestRate() {
        return extraInterestRate;
    }

    public String getExtraPrice() {
        return extraPrice;
    }

    /**
     * The is prefix is added to a field already named extraIsVideo, giving isExtraIsVideo.
     */
    public boolean isExtraIsVideo() {
        return extraIsVideo;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
