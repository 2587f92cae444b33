package com.galdavo.Water;

import com.galdavo.Gas.GasActivity;

/**
 * Water bill payment: the gas bill screen, with its states, operators and payment choices, paying
 * through HitUtility under the category "Water".
 */
public class WaterActivity extends GasActivity {
    {
        billcategory = "Water";
    }
}
