/*
 * Robolectric tests of the app's card and date helpers: digit grouping of card numbers, the slash
 * in expiry dates, the card-expiry validation rule, the fourteen-year birth-date check and age
 * calculation, and conversion of a UTC date and time to the local zone.
 */
package com.valvira.tennispalpro.util;

import com.valvira.tennispalpro.util.CustomSaripaarRules.CardExpiration;
import com.valvira.tennispalpro.util.CustomSaripaarRules.CardExpirationRule;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Constructor;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CardAndDateUtilTest {

    /**
     * Never read as a value; it only carries the CardExpiration annotation that the rule's
     * constructor is given.
     */
    @CardExpiration
    private String expiry;

    @Test
    public void cardNumbersAreGroupedInFours() {
        // Non-digits are dropped and the rest grouped in fours, so six digits end in a group of
        // two and letters alone give an empty string.
        assertEquals("4242 4242 4242 4242", CreditCardUtil.formatCreditCard("4242-4242-4242-4242"));
        assertEquals("1234 56", CreditCardUtil.formatCreditCard("1234 56"));
        assertEquals("", CreditCardUtil.formatCreditCard("abc"));
    }

    @Test
    public void expiryGetsItsSlash() {
        assertEquals("12/27", ExpirationDateUtil.formatExpirationDate("1227"));
        // An input too short to hold a month gets no slash.
        assertEquals("1", ExpirationDateUtil.formatExpirationDate("1"));
    }

    @Test
    public void cardExpiryMustLieAfterThisMonth() throws Exception {
        // The rule is built through reflection, with setAccessible, from the annotation read off
        // the expiry field.
        Constructor<CardExpirationRule> constructor =
                CardExpirationRule.class.getDeclaredConstructor(CardExpiration.class);
        constructor.setAccessible(true);
        CardExpirationRule rule = constructor.newInstance(
                getClass().getDeclaredField("expiry").getAnnotation(CardExpiration.class));
        // Dates are built from today so the test holds in any month: next month passes, the
        // current month counts as expired, and month 13 is rejected.
        LocalDate today = new LocalDate();
        assertTrue(rule.isValid(today.plusMonths(1).toString("MM/yy")));
        assertFalse(rule.isValid(today.toString("MM/yy")));
        assertFalse(rule.isValid("13/30"));
    }

    @Test
    public void birthDatesNeedFourteenYears() {
        LocalDate today = new LocalDate();
        // Exactly fourteen years ago today passes, and one day later fails.
        assertTrue(DateTimeUtil.isValidDOB(today.minusYears(14).toString("MM/dd/yyyy")));
        assertFalse(DateTimeUtil.isValidDOB(today.minusYears(14).plusDays(1).toString("MM/dd/yyyy")));
        assertFalse(DateTimeUtil.isValidDOB("not a date"));
        assertEquals("20", DateTimeUtil.calculateAge(today.minusYears(20).toString("MM/dd/yyyy")));
    }

    @Test
    public void aLateUtcTimeMovesToTheNextLocalDate() {
        // The default zone is restored in finally so later tests keep their own zone; 23:30 UTC
        // plus three hours gives 02:30 on 18 December.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+03:00"));
        try {
            assertEquals(new LocalDateTime(2026, 12, 18, 2, 30), DateTimeUtil.convertUTCDateToLocalDate("2026-12-17", "23:30"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
