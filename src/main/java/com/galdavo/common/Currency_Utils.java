package com.galdavo.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.galdavo.utils.Constants;

/**
 * The currency travel fares are shown in: "Currency_Value" is the rate an amount in rupees is
 * multiplied by, "Currency_Symbol" the prefix. Until another currency is stored, rupees.
 */
public class Currency_Utils {
    private final SharedPreferences preferences;

    public Currency_Utils(Context context) {
        preferences = context.getSharedPreferences("Currency_Details", Context.MODE_PRIVATE);
    }

    public String getCurrencyValue(String key) {
        return preferences.getString(key, key.equals("Currency_Value") ? "1" : Constants.AGENT_CURRENCY_SYMBOL);
    }
}
