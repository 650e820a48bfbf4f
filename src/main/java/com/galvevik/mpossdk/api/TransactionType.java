/*
 * Lists transaction kinds, each with a numeric value and a display label, and looks them up by
 * either. Any lookup that finds nothing falls back to SALE rather than null.
 */
package com.galvevik.mpossdk.api;

import android.support.annotation.Keep;

@Keep
public enum TransactionType {
    SALE(1, "SALE"),
    REFUND(2, "REFUND"),
    CASHBACK(3, "CASHBACK"),
    ADVICE(4, "ADVICE"),
    CASH_ADVANCE(5, "CASH ADV"),
    PREAUTH(6, "PREAUTH"),
    VOID(7, "VOID"),
    RECONCILIATION(8, "RECONCILIATION"),
    REVERSAL(9, "REVERSAL");

    int value;
    String name;

    TransactionType(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * getTransactionType(0) and getTransactionType(1) both return SALE, since 0 matches no
     * constant.
     */
    public static TransactionType getTransactionType(int value) {
        for (TransactionType t : TransactionType.values()) {
            if (t.getValue() == value) {
                return t;
            }
        }
        return SALE;
    }

    public static TransactionType getTransactionType(String name) {
        for (TransactionType t : TransactionType.values()) {
            // Matches the label, not the constant name, so "CASH ADV" finds CASH_ADVANCE but
            // "CASH_ADVANCE" falls through to SALE. Matching is case-sensitive, and a null name
            // also yields SALE.
            if (t.getName().equals(name)) {
                return t;
            }
        }
        return SALE;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

}
