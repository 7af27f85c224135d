/*
 * Maps a sign-in step index to resource ids. The normal and the day or night highlight pieces come
 * as typed arrays of drawables, and a step's done image and label come as single drawables. Every
 * lookup treats steps 0 and 1 as the first two steps, sends any larger step to the third set, and
 * throws IllegalArgumentException for a negative step. The array lookups read resources through a
 * Context, and the single-drawable lookups need none.
 */
package com.solmero.lender.ui.presentation.usercenter.signin;

import android.content.Context;
import android.content.res.TypedArray;

import solmero.com.R;

public final class SignInStepResources {

    /**
     * Copies a typed array into plain ids; an entry with no resource id becomes 0, the default
     * passed to getResourceId.
     */
    private static int[] obtainResIds(Context context, int typedArrayId) {
        TypedArray typedArray = context.getResources().obtainTypedArray(typedArrayId);
        int size = typedArray.length();

        int[] ids = new int[size];
        for (int index = 0; index < size; index++) {
            ids[index] = typedArray.getResourceId(index, 0);
        }
        // A TypedArray must not be touched after recycle, so the ids are copied out into the int
        // array before it is released.
        typedArray.recycle();
        return ids;
    }

    public static int[] getStepResIds(Context context, int step) {
        if (step < 0) {
            throw new IllegalArgumentException("step must in >= 0");
        }

        int typedId;
        switch (step) {
            case 0:
                typedId = R.array.sign_in_step1_normal;
                break;

            case 1:
                typedId = R.array.sign_in_step2_normal;
                break;

            // For example, step 2 and step 7 both land here and load sign_in_step3_normal.
            default:
                typedId = R.array.sign_in_step3_normal;
                break;
        }

        return obtainResIds(context, typedId);
    }

    public static int[] getStepResIdsByMode(Context context, int step, boolean nightModel) {
        if (step < 0) {
            throw new IllegalArgumentException("step must >= 0");
        }

        int typedId;
        switch (step) {
            case 0:
                // nightModel true picks the night array, and false picks the day one.
                typedId = nightModel
                        ? R.array.sign_in_step1_night
                        : R.array.sign_in_step1_day;
                break;

            case 1:
                typedId = nightModel
                        ? R.array.sign_in_step2_night
                        : R.array.sign_in_step2_day;
                break;

            default:
                typedId = nightModel
                        ? R.array.sign_in_step3_night
                        : R.array.sign_in_step3_day;
                break;
        }

        return obtainResIds(context, typedId);
    }

    /**
     * Step numbers start at zero while the drawable names start at one; for example, step 1 with
     * nightModel true returns sign_in_step_2_done_night.
     */
    public static int getStepDoneIcon(int step, boolean nightModel) {
        if (step < 0) {
            throw new IllegalArgumentException("step must >= 0");
        }

        int res;
        switch (step) {
            case 0:
                res = nightModel
                        ? R.drawable.sign_in_step_1_done_night
                        : R.drawable.sign_in_step_1_done_day;
                break;

            case 1:
                res = nightModel
                        ? R.drawable.sign_in_step_2_done_night
                        : R.drawable.sign_in_step_2_done_day;
                break;

            default:
                res = nightModel
                        ? R.drawable.sign_in_step_3_done_night
                        : R.drawable.sign_in_step_3_done_day;
                break;
        }

        return res;
    }


    /**
     * Uses the same step and mode mapping as getStepDoneIcon, but returns the label drawables.
     */
    public static int getStepLabelIcon(int step, boolean nightModel) {
        if (step < 0) {
            throw new IllegalArgumentException("the step must >= 0");
        }

        int res;
        switch (step) {
            case 0:
                res = nightModel
                        ? R.drawable.sign_in_step_1_label_night
                        : R.drawable.sign_in_step_1_label_day;
                break;

            case 1:
                res = nightModel
                        ? R.drawable.sign_in_step_2_label_night
                        : R.drawable.sign_in_step_2_label_day;
                break;

            default:
                res = nightModel
                        ? R.drawable.sign_in_step_3_label_night
                        : R.drawable.sign_in_step_3_label_day;
                break;
        }

        return res;
    }
}
