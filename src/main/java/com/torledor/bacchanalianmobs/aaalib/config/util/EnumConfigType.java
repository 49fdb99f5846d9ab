/*
 * Config kinds for EmptyConfigChecker, where only EQUIPMENT adds required sections.
 */
package com.torledor.bacchanalianmobs.aaalib.config.util;

public enum EnumConfigType {
    DEFAULT,
    NORMAL,
    EQUIPMENT
}
