/*
 * Plain enum of five constants with no fields or behavior.
 */
package com.dortatec.iop.operation;

public enum OperationType {

    PARKING_MALL,

    MONTHLY_REPORT,

    WEEKLY_REPORT,

    DAILY_REPORT,

    INSPECTION_REPORT;

}
