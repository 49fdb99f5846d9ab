/*
 * Names the two ways a multiplier value is combined with a running total and maps a leading symbol
 * character back to one of them. Multipliers reads the first character of a multiplier name and
 * resolves it here. It then calls process for every value the named rule produces.
 */
package com.torledor.bacchanalianmobs.aaalib.systems.multipliers;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.NamedEnum;

public enum EnumMultiplierOperation implements NamedEnum {

    // --------------------------------------------------------------------------------------------------------------------------------
	// Enums
	// --------------------------------------------------------------------------------------------------------------------------------

    MULTIPLICATION("*"),
    DIVISION("/");

    // --------------------------------------------------------------------------------------------------------------------------------
	// Properties
	// --------------------------------------------------------------------------------------------------------------------------------

    private final String operationChar;

    // --------------------------------------------------------------------------------------------------------------------------------
	// Constructors
	// --------------------------------------------------------------------------------------------------------------------------------

    EnumMultiplierOperation(final String operationChar) {
        this.operationChar = operationChar;
    }

    // --------------------------------------------------------------------------------------------------------------------------------
	// Static methods
	// --------------------------------------------------------------------------------------------------------------------------------

    public static EnumMultiplierOperation defaultOperation() {
        return MULTIPLICATION;
    }

    /**
     * Scans the constants in declaration order. A character matching neither symbol falls back to
     * MULTIPLICATION instead of failing.
     */
    public static EnumMultiplierOperation getOperationFromChar(final char charFirst) {
        for (EnumMultiplierOperation operation : EnumMultiplierOperation.values()) {
            if (operation.getActualName_Char() == charFirst) {
                return operation;
            }
        }
        return EnumMultiplierOperation.defaultOperation();
    }

    // --------------------------------------------------------------------------------------------------------------------------------
	// Methods
	// --------------------------------------------------------------------------------------------------------------------------------

    @Override
    public String getActualName() {
        return this.operationChar;
    }

    /**
     * Applies this operation to the running value: with source 1 and mult 4, MULTIPLICATION gives
     * 4 and DIVISION gives 0.25. Because doubles are used, dividing by 0 yields Infinity or NaN
     * instead of throwing.
     */
    public double process(final double source, final double mult) {
        if (this == MULTIPLICATION) {
            return source * mult;
        }
        else if (this == DIVISION) {
            return source / mult;
        }
        return source;
    }
}
