package com.torledor.bacchanalianmobs.lords.ability.main;

import com.torledor.bacchanalianmobs.aaalib.util.enumutils.SerializableEnum;

/**
 * An ability not registered in AbilityManager.allAbilitiesWithCategories reports only DEFAULT.
 */
public enum AbilityCategory implements SerializableEnum
{
    DEFAULT,
    AI_REQUIRED,

    // Event method - every tick
    PASSIVE,
    // Target method - using ticks of AI
    ACTIVE,
    // Player method - control and manage playerEntity as you want, like move player forward on infinite speed
    PLAYER_AFFECT,

    // Offensive abilities that give an advantage from initiating fights, either via attacking first
    OFFENSE,

    // Defensive abilities that protect the lord
    DEFENSE,

    ANTI_ABUSE,

    // Abilities with unique scenarios. Anything that gives a significant advantage, whether it's offense or defense
    OVERPOWERED,

    THEFT_AND_SPOIL,

    // Awareness of enemies, like finding nearby players
    AWARENESS,

    // Immunity to something (Like immunity to Slowness, for example)
    IMMUNE_AND_SENSITIVE,
    BUFF_AND_DEBUFF,
    // Modify environment
    ENVIRONMENT,
    PEACEFUL,
    MOVE_MOB,
    MOVE_PLAYER,
    SHOOTING,
    SUMMON,
    BUILD_AND_BREAK,
    BEHAVIOR_MANIPULATION,
    JAIL,

    SIGHT_BASED,
    SPECIAL_LOOT
}
