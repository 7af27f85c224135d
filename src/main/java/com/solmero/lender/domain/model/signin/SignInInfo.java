/*
 * Models the state of a sign-in page: a rule link, day counts, today's sign-in flag, the month, a
 * reward status and text, tip steps, a night flag, social posts and a sign-in button
 * configuration. The three nested classes are the element types held by the outer object, and each
 * parcels itself. The outer writeToParcel and Parcel constructor move the outer fields in one
 * fixed order; the two lists go through writeList and come back through readArrayList with the
 * element class loader. The button configuration is not among the parcelled fields, so a copy
 * rebuilt from a Parcel has it null.
 */
package com.solmero.lender.domain.model.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.solmero.android.util.extra.StringUtils;
import com.solmero.lender.domain.model.Model;

import java.util.ArrayList;

/**
 * Fields are filled through setters or the Parcel constructor. The no-argument constructor leaves
 * references null, numbers zero and flags false.
 */
public class SignInInfo extends Model<SignInInfo> {
    private String ruleUrl;
    private int monthDays;
    private int totleDays;
    private boolean todaySign;
    private String currentMonth;
    private int rewardStatus;
    private String rewardDesc;
    /**
     * May be null. A null list is written by writeList as a negative length, and readArrayList
     * returns null for it.
     */
    private ArrayList<StepTipInfo> stepTipInfos;
    private boolean isNightModel;
    private ArrayList<SignSocailItem> socailInfos;
    private SignButtonConfig signButtonConfig;

    /**
     * One social post entry: author, subject, view and reply counts, avatar, link and a date kept
     * as text.
     */
    public static class SignSocailItem extends Model<SignSocailItem> {
        private String author;
        private String subject;
        private int views;
        private int replies;
        private String avatar;
        private String url;
        private String dateLine;

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public int getViews() {
            return views;
        }

        public void setViews(int views) {
            this.views = views;
        }

        public int getReplies() {
            return replies;
        }

        public void setReplies(int replies) {
            this.replies = replies;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getDateLine() {
            return dateLine;
        }

        public void setDateLine(String dateLine) {
            this.dateLine = dateLine;
        }

        /**
         * Rebuilds items through the Parcel constructor. Parcelable lookup needs this field to be
         * public, static and named CREATOR.
         */
        public static final Parcelable.Creator<SignSocailItem> CREATOR = new Parcelable.Creator<SignSocailItem>() {
            @Override
            public SignSocailItem createFromParcel(Parcel source) {
                return new SignSocailItem(source);
            }

            @Override
            public SignSocailItem[] newArray(int size) {
                return new SignSocailItem[size];
            }
        };

        /**
         * Writes in a fixed order: author, subject, views, replies, avatar, url, dateLine. The
         * Parcel constructor must read in the same sequence, because values carry no names.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.author);
            dest.writeString(this.subject);
            dest.writeInt(this.views);
            dest.writeInt(this.replies);
            dest.writeString(this.avatar);
            dest.writeString(this.url);
            dest.writeString(this.dateLine);
        }

        public SignSocailItem() {
        }

        /**
         * Mirror of writeToParcel. For example, swapping the views and replies reads would
         * silently exchange the two counts.
         */
        public SignSocailItem(Parcel in) {
            this.author = in.readString();
            this.subject = in.readString();
            this.views = in.readInt();
            this.replies = in.readInt();
            this.avatar = in.readString();
            this.url = in.readString();
            this.dateLine = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * A tip entry with a title and a content text. Its fields are package-private, so code in this
     * package can set them directly.
     */
    public static class StepTipInfo extends Model<StepTipInfo> {
        String content;
        String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Content is written before title, the reverse of the getter order, and the Parcel
         * constructor reads content first to match.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.title);
        }

        public StepTipInfo() {
        }

        public StepTipInfo(Parcel in) {
            this.content = in.readString();
            this.title = in.readString();
        }

        public static final Parcelable.Creator<StepTipInfo> CREATOR = new Parcelable.Creator<StepTipInfo>() {
            @Override
            public StepTipInfo createFromParcel(Parcel source) {
                return new StepTipInfo(source);
            }

            @Override
            public StepTipInfo[] newArray(int size) {
                return new StepTipInfo[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Settings for the sign-in button: a link, an optional custom text and an unread count.
     */
    public static class SignButtonConfig extends Model<SignButtonConfig> {
        private String url;
        private String content;
        /**
         * Starts at -100, so hasUnreadMessage is false until a positive count is set. A count of 0
         * also reads as no unread messages.
         */
        private int unreadCount = -100;


        public SignButtonConfig() {
        }

        /**
         * Reads url, content, then unreadCount, matching writeToParcel. The parcelled count
         * replaces the -100 default.
         */
        public SignButtonConfig(Parcel parcel) {
            this.url = parcel.readString();
            this.content = parcel.readString();
            this.unreadCount = parcel.readInt();
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * Only strictly positive counts mean unread: 1 gives true, while 0 or the default -100
         * give false.
         */
        public boolean hasUnreadMessage() {
            return unreadCount > 0;
        }

        /**
         * True when content is non-empty as judged by StringUtils.isNotEmpty. The url and count
         * are not consulted.
         */
        public boolean hasCustomMessage() {
            return StringUtils.isNotEmpty(content);
        }

        public void setUnreadCount(int unreadCount) {
            this.unreadCount = unreadCount;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public static final Parcelable.Creator<SignButtonConfig> CREATOR = new Parcelable.Creator<SignButtonConfig>() {
            @Override
            public SignButtonConfig createFromParcel(Parcel source) {
                return new SignButtonConfig(source);
            }

            @Override
            public SignButtonConfig[] newArray(int size) {
                return new SignButtonConfig[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.url);
            dest.writeString(this.content);
            dest.writeInt(this.unreadCount);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Reads the outer fields in the order writeToParcel writes them. Booleans come back from
     * single bytes, where any nonzero value is true. Both lists are rebuilt with the class loader
     * of their element type so their values can be resolved. signButtonConfig is not read and
     * stays null here.
     */
    protected SignInInfo(Parcel in) {
        this.ruleUrl = in.readString();
        this.monthDays = in.readInt();
        this.totleDays = in.readInt();
        this.todaySign = in.readByte() != 0;
        this.currentMonth = in.readString();
        this.rewardStatus = in.readInt();
        this.rewardDesc = in.readString();
        this.stepTipInfos = in.readArrayList(StepTipInfo.class.getClassLoader());
        this.isNightModel = in.readByte() != 0;
        this.socailInfos = in.readArrayList(SignSocailItem.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ruleUrl);
        dest.writeInt(this.monthDays);
        dest.writeInt(this.totleDays);
        // Each boolean goes as one byte, 1 or 0, matching the != 0 test on the read side.
        dest.writeByte((byte) (this.todaySign ? 1 : 0));
        dest.writeString(this.currentMonth);
        dest.writeInt(this.rewardStatus);
        dest.writeString(this.rewardDesc);
        // writeList writes a length and then each element as a tagged value, which is why the read
        // side passes the element class loader.
        dest.writeList(this.stepTipInfos);
        dest.writeByte((byte) (this.isNightModel ? 1 : 0));
        dest.writeList(this.socailInfos);
    }

    public SignButtonConfig getSignButtonConfig() {
        return signButtonConfig;
    }

    public void setSignButtonConfig(SignButtonConfig signButtonConfig) {
        this.signButtonConfig = signButtonConfig;
    }

    /**
     * Returns the held list itself, not a copy, so a caller's changes show up in this object.
     */
    public ArrayList<SignSocailItem> getSocailInfos() {
        return socailInfos;
    }

    public void setSocailInfos(ArrayList<SignSocailItem> socailInfos) {
        this.socailInfos = socailInfos;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public int getMonthDays() {
        return monthDays;
    }

    public void setMonthDays(int monthDays) {
        this.monthDays = monthDays;
    }

    public int getTotleDays() {
        return totleDays;
    }

    public void setTotleDays(int totleDays) {
        this.totleDays = totleDays;
    }

    public boolean isTodaySign() {
        return todaySign;
    }

    public void setTodaySign(boolean todaySign) {
        this.todaySign = todaySign;
    }

    public String getCurrentMonth() {
        return currentMonth;
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public int getRewardStatus() {
        return rewardStatus;
    }

    public void setRewardStatus(int rewardStatus) {
        this.rewardStatus = rewardStatus;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    public ArrayList<StepTipInfo> getStepTipInfos() {
        return stepTipInfos;
    }

    public void setStepTipInfos(ArrayList<StepTipInfo> stepTipInfos) {
        this.stepTipInfos = stepTipInfos;
    }

    public boolean isNightModel() {
        return isNightModel;
    }

    public void setNightModel(boolean isNightModel) {
        this.isNightModel = isNightModel;
    }

    /**
     * A reward is present when rewardStatus is 2 or higher: 0 and 1 give false, 2 and 3 give true,
     * and negative values give false.
     */
    public boolean hasReward() {
        return getRewardStatus() >= 2;
    }

    public static final Parcelable.Creator<SignInInfo> CREATOR = new Parcelable.Creator<SignInInfo>() {
        @Override
        public SignInInfo createFromParcel(Parcel source) {
            return new SignInInfo(source);
        }

        @Override
        public SignInInfo[] newArray(int size) {
            return new SignInInfo[size];
        }
    };

    public SignInInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }
}
