/*
 * Holds one card scheme's part of a reconciliation: name and nameArb as text, and an ordered list
 * of HostTotals that only grows by appending.
 */
package com.galvevik.mpossdk.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The totals of one card scheme in a reconciliation, one HostTotals per <Totals> group.
 */
public class CardSchemeTotals {

    private String name;
    private String nameArb;
    /**
     * Never null; getHostTotals returns this same list, so changes made through it show here.
     */
    private List<HostTotals> hostTotals = new ArrayList<HostTotals>();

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

    public List<HostTotals> getHostTotals() {
        return hostTotals;
    }

    public void addHostTotals(HostTotals hostTotals) {
        this.hostTotals.add(hostTotals);
    }
}
