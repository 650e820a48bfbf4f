/*
 * Holds one named group of TransactionTotal lines, the middle level between CardSchemeTotals and a
 * single total.
 */
package com.galvevik.mpossdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * One <Totals> group of a card scheme, such as "mada HOST" or "POS Terminal".
 */
public class HostTotals {

    private String name;
    private String nameArb;
    /**
     * Kept in call order, with duplicates appended rather than merged; getTotals returns this live
     * list, never a copy.
     */
    private List<TransactionTotal> totals = new ArrayList<TransactionTotal>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameArb() {
        return nameArb;
    }

    public void setNameArb(String nameArb) {
        this.nameArb = nameArb;
    }

    public List<TransactionTotal> getTotals() {
        return totals;
    }

    public void addTotal(TransactionTotal transactionTotal) {
        this.totals.add(transactionTotal);
    }
}
