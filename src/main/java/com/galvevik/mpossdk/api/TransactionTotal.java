/*
 * Holds one totals line of a reconciliation, reached through HostTotals.getTotals, as four text
 * fields set one by one; nothing is parsed or summed here.
 */
package com.galvevik.mpossdk.api;

/**
 * One <Total> line: a transaction type with its count and amount, as text.
 */
public class TransactionTotal {

    private String transactionType;
    private String transactionTypeArb;
    /**
     * Count and total stay strings as received, such as "3" and "150.00", so callers parse them
     * before adding lines together.
     */
    private String count;
    private String total;

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionTypeArb() {
        return transactionTypeArb;
    }

    public void setTransactionTypeArb(String transactionTypeArb) {
        this.transactionTypeArb = transactionTypeArb;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
