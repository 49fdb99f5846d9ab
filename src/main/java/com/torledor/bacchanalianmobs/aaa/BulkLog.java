/*
 * Throttles repeated log lines. Each call counts its text and stamps the time of the first call
 * not yet reported. Once a call comes 1000 ms or more after that stamp, the text is logged once at
 * info level with its count, and both entries are dropped so counting restarts. Both maps are
 * static and shared by every caller.
 */
package com.torledor.bacchanalianmobs.aaa;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/** This class is used to not flood the log when the same message repeats. */
public class BulkLog
{
    /**
     * Call counts per exact string since that string's last report; entries are created at 0 and
     * incremented on the same call.
     */
    private static final Map<String, Long> messageRepeatMap = new HashMap<>();
    private static final Map<String, Long> messageTimestampMap = new HashMap<>();
    private static final Logger LOGGER = LogManager.getLogger(getName());

    @SuppressWarnings("SameReturnValue")
    private static String getName()
    {
        return BulkLog.class.getSimpleName();
    }

    public static void log(String string)
    {
        if (!messageRepeatMap.containsKey(string))
        {
            messageRepeatMap.put(string, 0L);
        }
        // Example: three calls within a second leave the count at 3, and a fourth call 1.2 s after
        // the first logs the prefix '[Repeated 4 times]' directly followed by the text.
        messageRepeatMap.put(string, messageRepeatMap.get(string) + 1);
        if (!messageTimestampMap.containsKey(string))
        {
            messageTimestampMap.put(string, time());
        }
        if (messageTimestampMap.containsKey(string))
        {
            final long timeDiff = time() - messageTimestampMap.get(string);
            if (timeDiff >= 1000)
            {
                LOGGER.info(prefix(string) + string);
                messageTimestampMap.remove(string);
                messageRepeatMap.remove(string);
            }
        }
    }

    private static long time()
    {
        return System.currentTimeMillis();
    }

    private static String prefix(String string)
    {
        return("[Repeated " + messageRepeatMap.get(string) + " times]");
    }
}
