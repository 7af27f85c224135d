/*
 * Maps a bank name to a drawable id by substring matching, first against a string array resource
 * aligned with the icon table, then against long and short spellings of two banks, and returns 0
 * when nothing matches.
 */
package com.solmero.lender.common.v3;

import android.content.res.Resources;

import solmero.com.R;

public final class BankIconUtils {
    /**
     * Entry i must be the icon for entry i of the bankUtil array, so both lists must change
     * together.
     */
    private static final int[] BANK_ICON_RES = {
        R.drawable.icon_bank_01_zhongguo,
        R.drawable.icon_bank_02_beijing,
        R.drawable.icon_bank_03_gongshang,
        R.drawable.icon_bank_04_guangda,
        R.drawable.icon_bank_05_guangfa,
        R.drawable.icon_bank_06_huaxia,
        R.drawable.icon_bank_07_jianshe,
        R.drawable.icon_bank_08_jiaotong,
        R.drawable.icon_bank_09_minsheng,
        R.drawable.icon_bank_10_nongye,
        R.drawable.icon_bank_11_pingan,
        R.drawable.icon_bank_12_pufa,
        R.drawable.icon_bank_13_shanghai,
        R.drawable.icon_bank_14_xingye,
        R.drawable.icon_bank_15_zhaoshang,
        R.drawable.icon_bank_16_zhongxin,
        R.drawable.icon_bank_17_youzheng,
        R.drawable.ic_bk_hengfeng
    };

    public static int getBankIconRes(Resources res, String bankName) {
        int icon = 0;

        String[] bankNames = res.getStringArray(R.array.bankUtil);
        for (int i = 0; i < bankNames.length; ++i) {
            // The first array entry contained in bankName wins, e.g. a match at index 4 returns
            // icon_bank_05_guangfa; bankName must not be null.
            if (bankName.contains(bankNames[i])) {
                return BANK_ICON_RES[i];
            }
        }

        if (bankName.contains(res.getString(R.string.bank_guangfa_long)) ||
                bankName.contains(res.getString(R.string.bank_guangfa_short))) {
            icon = R.drawable.icon_bank_05_guangfa;
        } else if (bankName.contains(res.getString(R.string.bank_pufa_long)) ||
                bankName.contains(res.getString(R.string.bank_pufa_short))) {
            icon = R.drawable.icon_bank_12_pufa;
        }

        return icon;
    }
}
