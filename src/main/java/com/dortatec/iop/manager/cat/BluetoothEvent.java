/*
 * Immutable value pairing an integer event type with an optional BluetoothDevice, both fixed at
 * construction and read back through getters. The one-argument constructor and the mask-taking
 * constructor both delegate to the two-argument one, passing a null device.
 */
package com.dortatec.iop.manager.cat;

import android.bluetooth.BluetoothDevice;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Bluetooth event
 *
 */
public final class BluetoothEvent {

    public static final Companion Companion = new Companion(null);
    private final int type;
    private final BluetoothDevice device;

    public BluetoothEvent(final int type, final BluetoothDevice device) {
        this.type = type;
        this.device = device;
    }

    // The one-argument form the Bluetooth manager posts: no device
    public BluetoothEvent(int type) {
        this(type, null);
    }

    public /* synthetic */ BluetoothEvent(int type, BluetoothDevice bluetoothDevice, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The mask bit with value 2 marks the device argument as omitted. So a mask of 2 or 3
        // stores a null device, while a mask of 0 keeps the device that was passed.
        this(type, (mask & 2) != 0 ? (BluetoothDevice) null : bluetoothDevice);
    }

    public final int getType() {
        return this.type;
    }

    public final BluetoothDevice getDevice() {
        return this.device;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
