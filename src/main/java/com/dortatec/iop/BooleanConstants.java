/*
 * Boxed Boolean constants for false and true, shared as default values.
 */
package com.dortatec.iop;

public final class BooleanConstants {
    public static final Boolean DEFAULT_FALSE = false;
    public static final Boolean DEFAULT_TRUE = true;
}
