/*
 * Holds one plan's data: naming, amount and rate figures, reinvest switches, display texts, tag
 * and flag lists, a tip and a banner, promotion icons, transfer status and the plan's list
 * position. It is a mutable bean, filled through the no-argument constructor and setters, that can
 * also be written to and rebuilt from an Android Parcel. writeToParcel and the protected Parcel
 * constructor share one fixed field order, and the nested Flag, Tag, Tip and Banner types are
 * parcelled through their own CREATORs. hasCouponIconTag and isAllowTransferPlan derive yes/no
 * answers from the promotion list and the transfer status.
 */
package com.solmero.lender.domain.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.util.extra.CollectionUtils;
import com.solmero.lender.data.entity.PromotionIconEntity;
import com.solmero.lender.domain.model.Model;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

public class ProductPlanModel extends Model<ProductPlanModel> {

    /**
     * String constants for plan types; compare them to getPlanType with equals, since planType is
     * whatever string was set or read from a Parcel.
     */
    public static final String TYPE_ZUN_LI_TUAN = "ZunLiGift";
    public static final String TYPE_JIE_JIE_FA = "JieJieFa";
    public static final String TYPE_YUEYUE_YING = "YueYueYing";
    public static final String TYPE_HALF_MONTH = "HALF_MONTH";

    public static final String TYPE_XIN_SHOU_TUAN = "NewBeginner";
    public static final String TYPE_JING_DIAN_TUAN = "PLAN_TYPE_NAME_3513058";
    public static final String TYPE_JING_DIAN_TUAN2 = "Beginner";
    public static final String TYPE_JI_JI_FAN = "Beginner2";
    public static final String TYPE_DX_NEW_PLAN = "DX_NewBeginner";
    public static final String TYPE_DX_NEW_PLAN2 = "DX_NewBeginner2";
    public static final String TYPE_NEW_BEGINNER3 = "NewBeginner3";

    private long id;
    // plan名称
    private String name;
    // 简短名称
    private String simpleName;
    /**
     * These amount and rate doubles are stored as their setters receive them; this class does not
     * relate the down values to the up values.
     */
    private double minInvestAmount;
    private double interestDownLimit;
    private double intRateDown;
    private double interestUpLimit;
    private double intRateUp;
    // 是否开启自动进入续投计划,"true"表示开启
    private boolean enableAutoReinvest;
    // 是否提供续投相关数据
    // "true" 表示需要
    private boolean enableReinvestCalc;
    // 续投收益
    private double reinvestEarning;
    // 计划原始利率
    private double intRate;
    // 显示利率
    private String intRateDisplay;
    // 投资利率
    private double investRateDisplay;
    // 续投利率，投资时续投情况的利率
    private double reinvestRateDisplay;
    /**
     * 开标状态：true 开标中 false 开标结束
     */
    private boolean isPlanOpen;
    /**
     * 投资周期显示文案
     */
    private String periodDisplay;

    /**
     * 投资期限名称
     */
    private String periodName;

    /**
     * 利率标签
     */
    private String rateTag;


    /**
     * 推广信息
     */
    private List<PromotionIconEntity> promotionIconList;

    // 计划类型
    private String planType;

    // 提前退出名称
    private String nameOfReturn;

    // 提前退出解释
    private String exitExplain;

    // 退出类型标签
    private String quitTypeTitle;

    // 退出类型描述
    private String quitTypeDescription;

    // 过渡期文案
    private String transitionPeriod;

    // 利率背注
    private String rateNote;

    // 开放金额
    private double openAmount;

    // 标签
    private ArrayList<Tag> tagList;

    // 推荐标签
    private ArrayList<Tag> recommendTagList;

    // 标签列表
    private ArrayList<Flag> flagList;

    /**
     * Null until setTip is called; writeParcelable stores a null marker, so a rebuilt copy also
     * returns null from getTip.
     */
    private Tip tip;

    /**
     * Same null handling as tip, and a separate type from Tip even though both have the same
     * fields.
     */
    private Banner banner;

    /**
     * 是否支持投资人债权转让
     */
    private String transferPlanStatus;
    /**
     * Only carried and parcelled; isAllowTransferPlan reads transferPlanStatus, not this text.
     */
    private String transferPlanStatusDesc;


    // 计划在列表中的位置
    private int position = -1;

    /**
     * Used to build the bean field by field through setters; every field keeps its Java default
     * except position, which starts at -1.
     */
    public ProductPlanModel() {
    }

    public String getNameOfReturn() {
        return nameOfReturn;
    }

    public void setNameOfReturn(String nameOfReturn) {
        this.nameOfReturn = nameOfReturn;
    }

    public String getExitExplain() {
        return exitExplain;
    }

    public void setExitExplain(String exitExplain) {
        this.exitExplain = exitExplain;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public double getMinInvestAmount() {
        return minInvestAmount;
    }

    public void setMinInvestAmount(double minInvestAmount) {
        this.minInvestAmount = minInvestAmount;
    }

    public double getInterestDownLimit() {
        return interestDownLimit;
    }

    public void setInterestDownLimit(double interestDownLimit) {
        this.interestDownLimit = interestDownLimit;
    }

    public double getInterestUpLimit() {
        return interestUpLimit;
    }

    public void setInterestUpLimit(double interestUpLimit) {
        this.interestUpLimit = interestUpLimit;
    }

    public boolean isEnableAutoReinvest() {
        return enableAutoReinvest;
    }

    public void setEnableAutoReinvest(boolean enableAutoReinvest) {
        this.enableAutoReinvest = enableAutoReinvest;
    }

    public boolean isEnableReinvestCalc() {
        return enableReinvestCalc;
    }

    public void setEnableReinvestCalc(boolean enableReinvestCalc) {
        this.enableReinvestCalc = enableReinvestCalc;
    }

    public double getReinvestEarning() {
        return reinvestEarning;
    }

    public void setReinvestEarning(double reinvestEarning) {
        this.reinvestEarning = reinvestEarning;
    }

    public double getIntRate() {
        return intRate;
    }

    public void setIntRate(double intRate) {
        this.intRate = intRate;
    }

    public String getIntRateDisplay() {
        return intRateDisplay;
    }

    public void setIntRateDisplay(String intRateDisplay) {
        this.intRateDisplay = intRateDisplay;
    }

    public String getPlanType() {
        return planType;
    }

    public void setPlanType(String planType) {
        this.planType = planType;
    }

    public String getQuitTypeTitle() {
        return quitTypeTitle;
    }

    public void setQuitTypeTitle(String quitTypeTitle) {
        this.quitTypeTitle = quitTypeTitle;
    }

    public String getQuitTypeDescription() {
        return quitTypeDescription;
    }

    public void setQuitTypeDescription(String quitTypeDescription) {
        this.quitTypeDescription = quitTypeDescription;
    }

    public double getReinvestRateDisplay() {
        return reinvestRateDisplay;
    }

    public void setReinvestRateDisplay(double reinvestRateDisplay) {
        this.reinvestRateDisplay = reinvestRateDisplay;
    }

    public ArrayList<Flag> getFlagList() {
        return flagList;
    }

    public void setFlagList(ArrayList<Flag> flagList) {
        this.flagList = flagList;
    }

    public ArrayList<Tag> getTagList() {
        return tagList;
    }

    public void setTagList(ArrayList<Tag> tagList) {
        this.tagList = tagList;
    }

    public ArrayList<Tag> getRecommendTagList() {
        return recommendTagList;
    }

    public void setRecommendTagList(ArrayList<Tag> recommendTagList) {
        this.recommendTagList = recommendTagList;
    }

    public Tip getTip() {
        return tip;
    }

    public void setTip(final Tip tip) {
        this.tip = tip;
    }

    public Banner getBanner() {
        return banner;
    }

    public void setBanner(Banner banner) {
        this.banner = banner;
    }

    public double getOpenAmount() {
        return openAmount;
    }

    public void setOpenAmount(final double openAmount) {
        this.openAmount = openAmount;
    }

    public void setTransitionPeriod(String transitionPeriod) {
        this.transitionPeriod = transitionPeriod;
    }

    public String getTransitionPeriod() {
        return transitionPeriod;
    }

    public void setRateNote(final String rateNote) {
        this.rateNote = rateNote;
    }

    public String getRateNote() {
        return rateNote;
    }

    public void setIntRateDown(double intRateDown) {
        this.intRateDown = intRateDown;
    }

    public double getIntRateDown() {
        return intRateDown;
    }

    public double getIntRateUp() {
        return intRateUp;
    }

    public double getInvestRateDisplay() {
        return investRateDisplay;
    }

    public void setIntRateUp(final double intRateUp) {
        this.intRateUp = intRateUp;
    }

    public void setInvestRateDisplay(final double investRateDisplay) {
        this.investRateDisplay = investRateDisplay;
    }

    public boolean isPlanOpen() {
        return isPlanOpen;
    }

    public void setPlanOpen(boolean isPlanOpen) {
        this.isPlanOpen = isPlanOpen;
    }

    public String getPeriodDisplay() {
        return periodDisplay;
    }

    public void setPeriodDisplay(String periodDisplay) {
        this.periodDisplay = periodDisplay;
    }

    public String getPeriodName() {
        return periodName;
    }

    public void setPeriodName(String periodName) {
        this.periodName = periodName;
    }

    public String getRateTag() {
        return rateTag;
    }

    public void setRateTag(String rateTag) {
        this.rateTag = rateTag;
    }

    /**
     * May be null on a bean built through setters, but never null on an instance rebuilt from a
     * Parcel, because the Parcel constructor assigns a new list before filling it.
     */
    public List<PromotionIconEntity> getPromotionIconList() {
        return promotionIconList;
    }

    public void setPromotionIconList(List<PromotionIconEntity> promotionIconList) {
        this.promotionIconList = promotionIconList;
    }


    /**
     * ProductModuleModel also uses this creator to read its plan list, so any change to this
     * class's parcel layout affects module parcels too.
     */
    public static final Parcelable.Creator<ProductPlanModel> CREATOR = new Parcelable.Creator<ProductPlanModel>() {
        @Override
        public ProductPlanModel createFromParcel(Parcel source) {
            return new ProductPlanModel(source);
        }

        @Override
        public ProductPlanModel[] newArray(int size) {
            return new ProductPlanModel[size];
        }
    };

    /**
     * Three strings named color, simpleName and name, parcelled in declaration order;
     * ProductPlanModel keeps a list of these in flagList.
     */
    public static class Flag extends Model<Flag> {
        private String color;
        private String simpleName;
        private String name;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public void setSimpleName(String simpleName) {
            this.simpleName = simpleName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.color);
            dest.writeString(this.simpleName);
            dest.writeString(this.name);
        }

        public Flag() {
        }

        protected Flag(Parcel in) {
            this.color = in.readString();
            this.simpleName = in.readString();
            this.name = in.readString();
        }

        public static final Parcelable.Creator<Flag> CREATOR = new Parcelable.Creator<Flag>() {
            @Override
            public Flag createFromParcel(Parcel source) {
                return new Flag(source);
            }

            @Override
            public Flag[] newArray(int size) {
                return new Flag[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Text label with text, textColor, bgColor and an isGradient switch; the same type fills both
     * tagList and recommendTagList.
     */
    public static class Tag extends Model<Tag> {

        private String text;
        private String textColor;
        private String bgColor;

        @JsonProperty
        private boolean isGradient;

        public boolean isGradient() {
            return isGradient;
        }

        public void setGradient(final boolean gradient) {
            isGradient = gradient;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getTextColor() {
            return textColor;
        }

        public void setTextColor(String textColor) {
            this.textColor = textColor;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeString(this.text);
            dest.writeString(this.textColor);
            dest.writeString(this.bgColor);
        }

        public Tag() {
        }

        protected Tag(final Parcel in) {
            this.text = in.readString();
            this.textColor = in.readString();
            this.bgColor = in.readString();
        }

        public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
            @Override
            public Tag createFromParcel(final Parcel source) {
                return new Tag(source);
            }

            @Override
            public Tag[] newArray(final int size) {
                return new Tag[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Display switch plus text, held in ProductPlanModel.tip.
     */
    public static class Tip extends Model<Tip> {

        private boolean display;
        private String text;

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            // The boolean takes one byte, 1 for true and 0 for false, and the reader treats any
            // non-zero byte as true. For example, display true with some text writes byte 1 and
            // then the string, and Tip(Parcel) reads 1 != 0 back as true.
            dest.writeByte(this.display ? (byte) 1 : (byte) 0);
            dest.writeString(this.text);
        }

        public Tip() {
        }

        protected Tip(final Parcel in) {
            this.display = in.readByte() != 0;
            this.text = in.readString();
        }

        public static final Parcelable.Creator<Tip> CREATOR = new Parcelable.Creator<Tip>() {
            @Override
            public Tip createFromParcel(final Parcel source) {
                return new Tip(source);
            }

            @Override
            public Tip[] newArray(final int size) {
                return new Tip[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Same two fields and the same parcel layout as Tip, but a distinct type stored in the banner
     * field and rebuilt through Banner.CREATOR.
     */
    public static class Banner extends Model<Banner> {

        private boolean display;
        private String text;

        public boolean isDisplay() {
            return display;
        }

        public void setDisplay(boolean display) {
            this.display = display;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public void writeToParcel(final Parcel dest, final int flags) {
            dest.writeByte(this.display ? (byte) 1 : (byte) 0);
            dest.writeString(this.text);
        }

        public Banner() {
        }

        protected Banner(final Parcel in) {
            this.display = in.readByte() != 0;
            this.text = in.readString();
        }

        public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator<Banner>() {
            @Override
            public Banner createFromParcel(final Parcel source) {
                return new Banner(source);
            }

            @Override
            public Banner[] newArray(final int size) {
                return new Banner[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }


    /**
     * Returns false at once when CollectionUtils reports the list empty; otherwise it scans in
     * order and stops at the first match. For example, icons named hot and then coupon return true
     * on the second entry, and a list with no coupon entry falls through to false.
     */
    public boolean hasCouponIconTag() {
        if (CollectionUtils.isEmpty(promotionIconList)) {
            return false;
        }

        for (PromotionIconEntity entity : promotionIconList) {
            // The literal is the receiver, so an entity with a null icon name does not match and
            // does not throw. The comparison is exact and case-sensitive.
            if (("coupon").equals(entity.getIconName())) {
                return true;
            }
        }

        return false;
    }


    /**
     * True only when transferPlanStatus equals ALLOW exactly; null, lower-case allow or any other
     * value gives false.
     */
    public boolean isAllowTransferPlan() {
        return "ALLOW".equals(transferPlanStatus);
    }


    public String getTransferPlanStatus() {
        return transferPlanStatus;
    }

    public void setTransferPlanStatus(String transferPlanStatus) {
        this.transferPlanStatus = transferPlanStatus;
    }

    public String getTransferPlanStatusDesc() {
        return transferPlanStatusDesc;
    }

    public void setTransferPlanStatusDesc(String transferPlanStatusDesc) {
        this.transferPlanStatusDesc = transferPlanStatusDesc;
    }

    /**
     * Returns -1 until setPosition is called. The value is parcelled, so a rebuilt copy keeps its
     * position.
     */
    public int getPosition() {
        return position;
    }

    public void setPosition(final int position) {
        this.position = position;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This field order is the parcel format, and it differs from declaration order: intRateDown
     * sits between interestDownLimit and interestUpLimit, and reinvestRateDisplay comes after
     * rateNote. The Parcel constructor must read every value in the same order and with the same
     * type, or every later value shifts into the wrong field.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.simpleName);
        dest.writeDouble(this.minInvestAmount);
        dest.writeDouble(this.interestDownLimit);
        dest.writeDouble(this.intRateDown);
        dest.writeDouble(this.interestUpLimit);
        dest.writeDouble(this.intRateUp);
        dest.writeByte(this.enableAutoReinvest ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableReinvestCalc ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.reinvestEarning);
        dest.writeDouble(this.intRate);
        dest.writeString(this.intRateDisplay);
        dest.writeDouble(this.investRateDisplay);
        dest.writeString(this.planType);
        dest.writeString(this.quitTypeTitle);
        dest.writeString(this.quitTypeDescription);
        // Typed lists write a count and then each element without a class name, so the reader must
        // name Flag.CREATOR and then Tag.CREATOR twice, in this order; a null list is written as
        // -1 and read back as null.
        dest.writeTypedList(this.flagList);
        dest.writeTypedList(this.tagList);
        dest.writeTypedList(this.recommendTagList);
        dest.writeParcelable(this.tip, flags);
        dest.writeParcelable(this.banner, flags);
        dest.writeDouble(this.openAmount);
        dest.writeString(this.exitExplain);
        dest.writeString(this.nameOfReturn);
        dest.writeString(this.transitionPeriod);
        dest.writeString(this.rateNote);
        dest.writeDouble(this.reinvestRateDisplay);
        dest.writeByte(this.isPlanOpen ? (byte) 1 : (byte) 0);
        dest.writeString(this.periodDisplay);
        dest.writeString(this.periodName);
        dest.writeString(this.rateTag);
        // writeList tags each element with its type, unlike the typed lists above, which is why
        // the reader passes a class loader instead of a CREATOR.
        dest.writeList(promotionIconList);
        dest.writeString(this.transferPlanStatus);
        dest.writeString(transferPlanStatusDesc);
        dest.writeInt(this.position);
    }

    /**
     * Mirrors writeToParcel step for step. For example, the two reinvest switches are two single
     * bytes, each turned back into a boolean by != 0.
     */
    protected ProductPlanModel(final Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.simpleName = in.readString();
        this.minInvestAmount = in.readDouble();
        this.interestDownLimit = in.readDouble();
        this.intRateDown = in.readDouble();
        this.interestUpLimit = in.readDouble();
        this.intRateUp = in.readDouble();
        this.enableAutoReinvest = in.readByte() != 0;
        this.enableReinvestCalc = in.readByte() != 0;
        this.reinvestEarning = in.readDouble();
        this.intRate = in.readDouble();
        this.intRateDisplay = in.readString();
        this.investRateDisplay = in.readDouble();
        this.planType = in.readString();
        this.quitTypeTitle = in.readString();
        this.quitTypeDescription = in.readString();
        this.flagList = in.createTypedArrayList(Flag.CREATOR);
        this.tagList = in.createTypedArrayList(Tag.CREATOR);
        this.recommendTagList = in.createTypedArrayList(Tag.CREATOR);
        // readParcelable reads the class name that writeParcelable stored and needs a loader that
        // can see Tip; a null tip comes back null.
        this.tip = in.readParcelable(Tip.class.getClassLoader());
        this.banner = in.readParcelable(Banner.class.getClassLoader());
        this.openAmount = in.readDouble();
        this.exitExplain = in.readString();
        this.nameOfReturn = in.readString();
        this.transitionPeriod = in.readString();
        this.rateNote = in.readString();
        this.reinvestRateDisplay = in.readDouble();
        this.isPlanOpen = in.readByte() != 0;
        this.periodDisplay = in.readString();
        this.periodName = in.readString();
        this.rateTag = in.readString();
        // A fresh list is created first because readList appends into the list it is given. The
        // field is therefore non-null after unparcelling, even when the writer held a null list.
        promotionIconList = new ArrayList<>();
        in.readList(promotionIconList, PromotionIconEntity.class.getClassLoader());

        this.transferPlanStatus = in.readString();
        this.transferPlanStatusDesc = in.readString();
        this.position = in.readInt();
    }

}
