/*
 * Groups a report's Calculations with its list of CoachTransaction rows.
 */
package com.valvira.tennispalpro.data.payments;

import java.util.ArrayList;
import java.util.List;

public class CoachReportDetails {

    Calculations calculations;

    public Calculations getCalculations() {
        return calculations;
    }

    public List<CoachTransaction> getTransactions() {
        return transactions;
    }

    /**
     * Starts as an empty list, so when the JSON has no transactions key the getter returns an
     * empty list rather than null.
     */
    List<CoachTransaction> transactions = new ArrayList<>();

}
