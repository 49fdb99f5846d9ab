/*
 * Declares a public class that has no fields, methods or behavior.
 */
package com.torledor.bacchanalianmobs.lords.rules;

public class CasesBlackList {
}
