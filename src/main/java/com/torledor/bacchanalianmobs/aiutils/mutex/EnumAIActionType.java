package com.torledor.bacchanalianmobs.aiutils.mutex;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

/**
 * Types of AI actions.
 */
public enum EnumAIActionType implements SerializableEnum {
    /**
     * General movement
     */
    MOVE,

    /**
     * Special move
     */
    MOVE_SPECIAL,

    /**
     * Idle movement
     */
    MOVE_IDLE,

    /**
     * General attack type
     */
    ATTACK,

    /**
     * Melee attacks
     */
    ATTACK_MELEE,

    /**
     * Ranged attacks
     */
    ATTACK_RANGE,

    /**
     * Special attacks
     */
    ATTACK_SPECIAL,

    /**
     * Attacks that involve movement
     */
    ATTACK_MOVE,

    /**
     * Escaping to survive
     */
    SCAPE_AND_SURVIVE,

    /**
     * Avoiding something
     */
    AVOID,

    /**
     * Swimming
     */
    SWIM,
}
