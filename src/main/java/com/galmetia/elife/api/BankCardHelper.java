package com.galmetia.elife.api;

import com.galmetia.elife.R;

/**
 * Icon and name of a bank by its bank code.
 */
public class BankCardHelper {

    private static final String[][] BANKS = {
            {"01020000", "工商银行"},
            {"01030000", "农业银行"},
            {"01040000", "中国银行"},
            {"01050000", "建设银行"},
    };

    private static final int[] ICONS = {
            R.drawable.ic_bank_01020000,
            R.drawable.ic_bank_01030000,
            R.drawable.ic_bank_01040000,
            R.drawable.ic_bank_01050000,
    };

    /** The drawable of the bank, 0 when there is none. */
    public static int getBankIcon(String bankCode) {
        int index = indexOf(bankCode);
        return index < 0 ? 0 : ICONS[index];
    }

    public static String getBankName(String bankCode) {
        int index = indexOf(bankCode);
        return index < 0 ? "" : BANKS[index][1];
    }

    private static int indexOf(String bankCode) {
        for (int i = 0; i < BANKS.length; i++) {
            if (BANKS[i][0].equals(bankCode)) {
                return i;
            }
        }
        return -1;
    }
}
