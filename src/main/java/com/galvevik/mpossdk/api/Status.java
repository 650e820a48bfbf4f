/*
 * Result codes with descriptions handed to MPOSServiceCallback. Several constants share a code, so
 * a receiver that switches on the integer cannot tell them apart.
 */
package com.galvevik.mpossdk.api;

import android.support.annotation.Keep;

@Keep
public enum Status {

    /**
     * Codes 0 are shared by three success states.
     */
    STATUS_SUCCESS(0, "Success"),
    STATUS_RECEIPT_SUCCESS(0, "Digital receipt sent successfully"),
    STATUS_DEVICE_READY(0, "Device ready to accept the transactions"),

    /**
     * The leading zero makes 01 to 07 octal literals; for these digits they equal their decimal
     * values, so BLUETOOTH_CONNECTED is 1.
     */
    STATUS_BLUETOOTH_CONNECTED(01, "Bluetooth connected"),
    /**
     * Shares its description with STATUS_BLUETOOTH_NOT_CONNECTED but has code 2 rather than 5.
     */
    STATUS_BLUETOOTH_DISCONNECTED(02, "Bluetooth not connected"),
    STATUS_BLUETOOTH_NOT_ENABLED(03, "Bluetooth not enabled"),
    STATUS_BLUETOOTH_NOT_SUPPORTED(04, "Bluetooth not supported"),
    STATUS_BLUETOOTH_NOT_CONNECTED(05, "Bluetooth not connected"),
    STATUS_TRANSACTION_ALREADY_IN_PROGRESS(06, "Transaction already in progress"),
    STATUS_RECEIPT_FAIL(07, "Failure sending digital receipt"),
    STATUS_TRANSACTION_NOT_SUPPORTED(8, "Transaction not supported"),
    STATUS_DEVICE_BUSY(9, "Device busy, please check the device and try again"),
    STATUS_TRANSACTION_TIMEOUT(10, "Transaction timeout"),
    /**
     * Shares code 10 with STATUS_TRANSACTION_TIMEOUT.
     */
    STATUS_BLUETOOTH_SEND_FAILED(10, "Error sending data to device"),
    STATUS_MENU_STATUS_FAILED(11, "Error settign the menu status"),
    STATUS_DEVICE_NOT_CONNECTED(12, "Device not connected"),
    STATUS_DEVICE_CONNECTION_ERROR(13, "Error connecting to device"),
    STATUS_DEVICE_TIMEOUT(14, "Connection Timeout"),
    STATUS_SET_LANGUAGE_FAILED(15, "Failed setting language"),
    STATUS_OPERATION_IN_PROGRESS(16, "Operation in progress"),
    STATUS_GENERAL_FAILURE(999, "General Failure");

    private final String description;
    private final int code;

    Status(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public String getDescription() {
        return this.description;
    }

    public int getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        // For example, STATUS_OPERATION_IN_PROGRESS prints as "16: Operation in progress".
        return code + ": " + description;
    }
}
