/*
 * Holds the text for an investment timeline: a dx title and tips pair, then eight numbered title
 * and tips pairs. Each step is a separate pair of fields and getters with no list behind them, so
 * adding or removing a step means editing both fields and both getters, and callers must address
 * steps by number. Every string reads null when not set.
 */
package com.solmero.lender.data.entity.invest;

import com.solmero.android.network.Entity;

public class InvestmentTimelineEntity implements Entity {

    /**
     * The dx pair is kept apart from the numbered steps and has its own getters.
     */
    private String dxTitle;
    private String dxTips;

    private String title1;
    private String tips1;

    private String title2;
    private String tips2;


    private String title3;
    private String tips3;


    private String title4;
    private String tips4;


    private String title5;
    private String tips5;


    private String title6;
    private String tips6;


    private String title7;
    private String tips7;


    private String title8;
    private String tips8;



    public String getDxTitle() {
        return dxTitle;
    }

    public String getDxTips() {
        return dxTips;
    }

    public String getTitle1() {
        return title1;
    }

    public String getTips1() {
        return tips1;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTips2() {
        return tips2;
    }

    public String getTitle3() {
        return title3;
    }

    public String getTips3() {
        return tips3;
    }

    public String getTitle4() {
        return title4;
    }

    public String getTips4() {
        return tips4;
    }

    public String getTitle5() {
        return title5;
    }

    public String getTips5() {
        return tips5;
    }

    public String getTitle6() {
        return title6;
    }

    public String getTips6() {
        return tips6;
    }

    public String getTitle7() {
        return title7;
    }

    public String getTips7() {
        return tips7;
    }

    public String getTitle8() {
        return title8;
    }

    public String getTips8() {
        return tips8;
    }
}
