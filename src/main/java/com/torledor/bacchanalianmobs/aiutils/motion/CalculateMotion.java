package com.torledor.bacchanalianmobs.aiutils.motion;

/**
 * Vertical motion helpers based on constant gravity per tick.
 */
public class CalculateMotion {

    /**
     * @param desiredHeight height difference in blocks
     *
     * @return the upward motion needed to reach that height
     */
    public static double calculateMotionYForHeight(double desiredHeight) {
        // From v squared equals 2 times g times h with g 0.08, so a height of 1.25 blocks gives
        // sqrt(0.2), about 0.447.
        return Math.sqrt(2 * 0.08 * desiredHeight);
    }

}
