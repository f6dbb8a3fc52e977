/*
 * Holds the report figures revenue, fees, ACH and payout as the strings received; there are only
 * getters and no arithmetic.
 */
package com.valvira.tennispalpro.data.payments;

public class Calculations {

    public String getRevenue() {
        return revenue;
    }

    String revenue;

    public String getFees() {
        return fees;
    }

    String fees;

    public String getACH() {
        return ACH;
    }

    String ACH;

    public String getPayout() {
        return payout;
    }

    String payout;
}
