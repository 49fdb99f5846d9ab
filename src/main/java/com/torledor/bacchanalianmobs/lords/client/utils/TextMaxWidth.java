package com.torledor.bacchanalianmobs.lords.client.utils;

import com.torledor.bacchanalianmobs.etc.proxy.ClientProxy;

/**
 * Widest rendered text of the numbers 1 to n, so HUD slots keep one width whatever they show.
 */
public class TextMaxWidth {

    /**
     * Mode 1 measures Roman numerals (lord levels), mode 2 plain numbers (buff levels).
     */
    public static int getMaxTextWidth(int n, byte mode) {
        int maxWidth = 0;
        // Every number is measured because numeral width does not grow with value: VIII is wider
        // than IX. An n below 1 gives 0.
        for (int i = 1; i <= n; i++) {
            // Any mode other than 1 measures plain numbers.
            String text = (mode == 1) ? ArabicToRoman.arabicToRoman(i) : String.valueOf(i);
            maxWidth = Math.max(maxWidth, ClientProxy.client.field_71466_p.func_78256_a(text));
        }
        return maxWidth;
    }
}
