/*
 * Treats rule names as colon-separated parts whose last part may be the marker "Conditions": one
 * method tests for that marker, the other drops the last part, so "Zombie:Strong:Conditions" gives
 * true and "Zombie:Strong".
 */
package com.torledor.bacchanalianmobs.entityconfig.etc;

public class IsConditionsForThisRule {

    public static boolean isConditionsForThisRule(String ruleName) {

        String[] array = ruleName.split(":");
        if (array.length >= 2 && array[array.length - 1].equals("Conditions")) {
            return true;
        } else {
            return false;
        }
    }

    public static String processRuleName(String ruleName) {

        String[] array = ruleName.split(":");

        if (array.length >= 2) {

            if (array.length == 2) {

                return array[0];
            } else {

                StringBuilder result = new StringBuilder();
                // Rejoins every part but the last with colons; a name without a colon comes back
                // unchanged.
                for (int i = 0; i < array.length - 1; i++) {

                    if (i > 0) result.append(":");
                    result.append(array[i]);
                }
                return result.toString();
            }
        } else {
            return ruleName;
        }
    }
}
