/*
 * Rate-limits console messages by their exact text: each distinct string prints at most once per
 * 20 seconds. Suppressed repeats are counted, and the next printed copy reports how many were
 * hidden. Two static maps keyed by the message hold the last print time and the hidden count.
 */
package com.torledor.bacchanalianmobs.aaalib.debug;

import com.torledor.bacchanalianmobs.BacchanalianMobs;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class DebugMessageLimited {
    
    private static final Map<String, Long> messagesTimeoutMap = new HashMap<>();
    private static final Map<String, Integer> messagesRepeatsMap = new HashMap<>();
    private static final int DEFAULT_MESSAGE_INTERVAL = 20 * 1000;
    
    
    public static void sendLimitedDebugMessage(String message, boolean useDebugMode, EnumSOutMode mode) {
        if (message == null || message.isEmpty()) {
            return;
        }
        // With useDebugMode false, the message is rate-limited and printed whatever the global
        // debug flag says.
        if (!useDebugMode || BacchanalianMobs.debug) {
            String processedMessage = messageLimitedRate(message);
            if (processedMessage == null) {
                return;
            }
            // Any other mode, including null, prints nothing, although the message has already
            // been stamped as printed.
            if (mode == EnumSOutMode.OUT) {
                System.out.println(processedMessage);
            }
            else if (mode == EnumSOutMode.ERR) {
                System.err.println(processedMessage);
            }
        }
    }
    
    @Nullable
    private static String messageLimitedRate(String message) {
        long currentTime = System.currentTimeMillis();
        // A message seen for the first time gets time 0, so the gap is the full epoch time and it
        // prints at once, reporting 0 repetitions.
        long lastTime = messagesTimeoutMap.computeIfAbsent(message, k -> 0L);
        if (currentTime - lastTime >= DEFAULT_MESSAGE_INTERVAL) {
            int repetitions = getRepetitions(message);
            messagesTimeoutMap.put(message, currentTime);
            messagesRepeatsMap.put(message, 0);
            return "[This message was repeated " + repetitions + " times, repetitions were hidden]   " + message;
        }
        else {
            increaseRepetitions(message);
            return null;
        }
    }
    
    private static int getRepetitions(String message) {
        return messagesRepeatsMap.computeIfAbsent(message, k -> 0);
    }
    
    private static void increaseRepetitions(String message) {
        messagesRepeatsMap.put(message, messagesRepeatsMap.computeIfAbsent(message, k -> 0) + 1);
    }
    
    public enum EnumSOutMode {
        OUT,
        ERR
    }
    
}
