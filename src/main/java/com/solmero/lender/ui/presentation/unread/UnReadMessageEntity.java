package com.solmero.lender.ui.presentation.unread;

/**
 * Unread counts: station (in-app) messages and customer-service messages.
 */
public class UnReadMessageEntity {

    private int unReadStationNum;
    private int unReadCustomerNum;

    public UnReadMessageEntity(int unReadStationNum, int unReadCustomerNum) {
        this.unReadStationNum = unReadStationNum;
        this.unReadCustomerNum = unReadCustomerNum;
    }

    public int getUnReadStationNum() {
        return unReadStationNum;
    }

    public int getUnReadCustomerNum() {
        return unReadCustomerNum;
    }

    public int getTotal() {
        return unReadStationNum + unReadCustomerNum;
    }
}
