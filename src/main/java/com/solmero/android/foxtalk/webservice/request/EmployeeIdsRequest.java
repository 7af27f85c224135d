/*
 * Wraps a set of employee IDs so they are written as one "imEmployeeIds" array; a Set holds no
 * duplicate IDs.
 */
package com.solmero.android.foxtalk.webservice.request;

import com.google.gson.annotations.SerializedName;

import java.util.Set;

public final class EmployeeIdsRequest {

    @SerializedName("imEmployeeIds")
    private Set<Long> employeeIds;

    public EmployeeIdsRequest(Set<Long> employeeIds) {
        this.employeeIds = employeeIds;
    }
}
