package com.torledor.bacchanalianmobs.aaalib.debug;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

/**
 * Debug levels ordered from the most verbose to the most severe; UNDEFINED comes first as the
 * no-choice value.
 */
public enum EnumDebugMode implements SerializableEnum {

    UNDEFINED,          // Placeholder when no mode was chosen
    SPAM,               // Looks for absolutely everything for testing and finding undiscovered bugs
    DETAILED_HIGH,      // Details for checking everything during testing
    DETAILED_LOW,       // Filters out every non-significant event to avoid being flooded
    ADDITIONAL_DATA_HIGH, // Crucial data that are used in logic
    ADDITIONAL_DATA_LOW,  // Supplementary data that are used in logic
    NORMAL,             // Regular messages
    PROBLEMS,           // To be used for non-critical mistakes, that should be considered
    UNEXPECTED,         // Signals that this error shouldn't occur in any situation, but the workaround is available
    CRITICAL            // Errors that cannot be solved and might corrupt the game
                          // Use this rationally - for highly significant issues or for information
    
}
