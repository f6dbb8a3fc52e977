/*
 * Accepts card expiry text in MM/yy form only when it parses and lies in the future.
 */
package com.valvira.tennispalpro.util.CustomSaripaarRules;

import com.mobsandgeeks.saripaar.AnnotationRule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CardExpirationRule extends AnnotationRule<CardExpiration,String> {
    protected CardExpirationRule(CardExpiration annotation) {
        super(annotation);
    }

    @Override
    public boolean isValid(String expirationDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/yy");
        sdf.setLenient(false);
        try {
            // 05/30 parses to midnight on 1 May 2030, so a card is rejected throughout its own
            // expiry month.
            Date expDate = sdf.parse(expirationDate);
            return expDate.after(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }
}
