/*
 * Declares the parcelable attachment contract: string codes for the kinds of attachment, plus
 * accessors for a primary and a secondary type. Implementations must also provide Parcelable's
 * write method and creator.
 */
package com.solmero.android.drevent.model;

import android.os.Parcelable;

public interface Attachment extends Parcelable {
    /**
     * Codes are exact strings, and their case differs (lowercase for location and system,
     * uppercase otherwise), so any comparison must keep case.
     */
    String TYPE_LOCATION = "location";
    String TYPE_IMAGE = "IMG";
    String TYPE_VOICE = "AUDIO";
    String TYPE_WELCOME_INFO = "CUSTOMER_WELCOME_INFO";
    String TYPE_ESTIMATE = "CUSTOMER_EVALUATE";
    String TYPE_SYSTEM = "system";
    String TYPE_TRANSFER = "TRANSFER";
    String TYPE_CUSTOMER_NO_RESPONSE_TERMINATE = "CUSTOMER_NO_RESPONSE_TERMINATE_INFO";
    String TYPE_CUSTOMER_NO_RESPONSE_1_MIN = "CUSTOMER_NO_RESPONSE_1MIN_INFO";
    String TYPE_EMPLOYEE_NO_RESPONSE_3_MIN = "EMPLOYEE_NO_RESPONSE_3MIN_INFO";
    String TYPE_EMPLOYEE_TERMINATE_SESSION = "EMPLOYEE_TERMINATE_INITIATIVE_INFO";
    String TYPE_TEXT = "TEXT";

    String getType();

    String getSecondType();
}
