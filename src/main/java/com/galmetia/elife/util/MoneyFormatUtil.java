/*
 * Builds the credit pages' progress and money texts from string resources, passing the number as
 * the format argument.
 */
package com.galmetia.elife.util;

import android.content.Context;

import com.galmetia.elife.R;

/**
 * Money and percent texts of the credit pages.
 */
public class MoneyFormatUtil {

    public static CharSequence formatProgress(Context context, int percent) {
        return context.getString(R.string.credit_progress_format, percent);
    }

    public static CharSequence formatMoney(Context context, double money) {
        return context.getString(R.string.credit_money_format, money);
    }
}
