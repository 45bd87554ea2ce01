package com.dortatec.iop.api.json

/**
 * An enum that travels in JSON as its int value (see ValueEnumAdapterFactory).
 */
interface EnumValue {
    val value: Int
}
