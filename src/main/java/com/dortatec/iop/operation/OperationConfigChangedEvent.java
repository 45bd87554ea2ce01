/*
 * Payload-free event that saveConfig posts as sticky after a successful save.
 */
package com.dortatec.iop.operation;

public final class OperationConfigChangedEvent {
}
