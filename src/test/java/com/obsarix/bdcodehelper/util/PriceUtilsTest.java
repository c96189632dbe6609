package com.obsarix.bdcodehelper.util;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/** A price is shown with its sign on a device whose language writes the decimals after a comma. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "de-rDE")
public class PriceUtilsTest {

    @Test
    public void aPriceOrQuoteIsShownWithADecimalComma() {
        TextView price = new TextView(RuntimeEnvironment.getApplication());
        PriceUtils.setPriceOrQuote(price, 12.5);
        assertEquals("¥ 12,50", price.getText().toString());
    }
}
