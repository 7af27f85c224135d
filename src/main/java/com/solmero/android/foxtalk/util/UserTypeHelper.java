package com.solmero.android.foxtalk.util;

import com.solmero.android.drevent.model.User;
import com.solmero.android.foxtalk.webservice.response.EmployeeResponse;

public final class UserTypeHelper {

    private UserTypeHelper() {
    }

    /**
     * Sets the user type from the employee record: a robot is ROBOT, a customer manager MANAGER,
     * any other employee EMPLOYEE.
     */
    public static void applyUserType(EmployeeResponse employee, User user) {
        if (employee == null || user == null) {
            return;
        }
        if (employee.robot) {
            user.setType(User.USER_TYPE_ROBOT);
        } else if ("CUSTOMER_MANAGER".equals(employee.employeeType)) {
            user.setType(User.USER_TYPE_MANAGER);
        } else {
            user.setType(User.USER_TYPE_WAITER);
        }
    }
}
