package com.torledor.bacchanalianmobs.lords.client.utils;

/**
 * Turns a lord level into the Roman numeral shown above its health bar, e.g. 4 becomes "IV".
 */
public class ArabicToRoman {

    /**
     * Both arrays stay index-aligned and descending, with the subtractive pairs included, so
     * greedy subtraction works. For example, 14 gives X, then IV.
     */
    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] NUMERALS = {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};

    /**
     * Numbers below 1 have no numeral and give an empty string.
     */
    public static String arabicToRoman(int number) {
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < VALUES.length; i++) {
            while (number >= VALUES[i]) {
                roman.append(NUMERALS[i]);
                number -= VALUES[i];
            }
        }
        return roman.toString();
    }
}
