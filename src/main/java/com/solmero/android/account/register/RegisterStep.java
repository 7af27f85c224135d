/*
 * Holds a registration step counter that starts at 1, with checks for steps one and two.
 */
package com.solmero.android.account.register;

final class RegisterStep {
    int step = 1;

    public RegisterStep() {}

    public final boolean isFirstStep() {
        return step == 1;
    }
    public final boolean isSecondStep() {
        return step == 2;
    }
}
