/*
 * Holds payment result codes as implicit constants: 0 through 5, and RESULT_NUKOWN as -1.
 */
package com.solmero.lender.data.entity.invest;

public @interface PayResult {

    int RESULT_SUCCESS = 0;

    int RESULT_PEDDING = 1;

    int RESULT_FAILED = 2;

    int RESULT_MULTIPLE_DONE = 3; //多笔成功

    int RESULT_PART_DONE = 4; //部分成功

    int RESULT_CANCEL = 5;

    int RESULT_NUKOWN = -1;
}
