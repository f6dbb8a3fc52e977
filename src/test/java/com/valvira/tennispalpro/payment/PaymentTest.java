/*
 * Drives the payment screens inside a HomeActivity under Robolectric. A TestSupport rule supplies
 * a backend whose stored rows are read back to check what the app saved. Each test signs in a user
 * by id, pushes PaymentFragment and waits for its asynchronous load to show a section. It then
 * moves on by clicks and menu items, asserting both on-screen text and backend rows. User "1"
 * starts with no card and user "2" has one, so the add flow uses the first and the update, details
 * and earnings flows use the second.
 */
package com.valvira.tennispalpro.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvira.tennispalpro.R;
import com.valvira.tennispalpro.TestSupport;
import com.valvira.tennispalpro.courts.Ui;
import com.valvira.tennispalpro.features.home.HomeActivity;
import com.valvira.tennispalpro.features.payment.AddPaymentsFragment;
import com.valvira.tennispalpro.features.payment.CoachPaymentDetailsFragment;
import com.valvira.tennispalpro.features.payment.PaymentDetailsFragment;
import com.valvira.tennispalpro.features.payment.PaymentFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.Map;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The card (view, add or update, scan), its details and transactions, the coach's
 * earnings report. card.io's classes carry no stack map frames, which the JVM's verifier (unlike
 * Android) wants: Robolectric instruments them, which writes the frames.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "io.card.payment")
public class PaymentTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own TestSupport
     * and backend.
     */
    @Rule
    public TestSupport support = new TestSupport();

    /** The card on file; updating it from a scan, which card.io does on a device and hands back. */
    @Test
    public void showsTheCardAndUpdatesItFromAScan() {
        HomeActivity a = Ui.home(support, "2");
        Ui.push(a, PaymentFragment.newInstance());
        // Waits for the loaded card section before reading the label, which reads "Add a payment
        // method" when no card is shown.
        TestSupport.waitFor(() -> a.findViewById(R.id.layout_active_payment).getVisibility() == View.VISIBLE);
        assertEquals("Update payment method", Ui.text(a, R.id.add_or_update_payment_method));
        Ui.click(a, R.id.add_payment);
        Ui.shown(a, AddPaymentsFragment.class);
        assertEquals("Credit Card", Ui.text(a, R.id.toolbarTxt));

        Ui.click(a, R.id.card_scan);
        // The scan button has to start card.io for a result. The recorded intent is checked and
        // then answered directly, since no camera runs here.
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertTrue(scan.intent.getBooleanExtra("io.card.payment.requireExpiry", false));
        // The result extra carries a CreditCard in the shape card.io returns: number, expiry month
        // 11, expiry year 2029 and CVV.
        Intent result = new Intent().putExtra("io.card.payment.scanResult", new CreditCard("5555555555554444", 11, 2029, "123", null, null));
        shadowOf(a).receiveResult(scan.intent, Activity.RESULT_OK, result);
        // After a scan, the app asks the user to check the number and expiry. button3 is the
        // dialog's neutral button, and after pressing it the form holds the scanned values.
        Dialog check = Ui.dialog();
        assertEquals("Please check that the scanned card number and expiry date are right.", Ui.message(check));
        Ui.press(check, android.R.id.button3);
        // The form groups the number in fours and writes the expiry as MM/YY, so month 11 and year
        // 2029 read 11/29.
        assertEquals("5555 5555 5555 4444", Ui.text(a, R.id.card_number));
        assertEquals("11/29", Ui.text(a, R.id.card_expiration));

        Ui.type(a, R.id.name_on_card, "Dana Reyes");
        Ui.type(a, R.id.card_email, "dana.reyes@example.com");
        shadowOf(a).clickMenuItem(R.id.action_add);
        Ui.shown(a, PaymentFragment.class);
        Map<String, String> card = customer("2");
        // The stored customer row keeps the card type with the last four digits ("MC 4444") and
        // the expiry as MMYY ("1129"), both taken from the scanned card.
        assertEquals(Arrays.asList("MC 4444", "1129"), Arrays.asList(card.get("cctype"), card.get("ccexp")));
    }

    /** A coach without a card adds a first one: the form's checks stop two mistakes, then a customer and a card are made. */
    @Test
    public void addsAFirstCardAfterTheFormsChecks() {
        HomeActivity a = Ui.home(support, "1");
        Ui.push(a, PaymentFragment.newInstance());
        assertEquals("Add a payment method", Ui.text(a, R.id.add_or_update_payment_method));
        assertEquals(View.GONE, a.findViewById(R.id.layout_active_payment).getVisibility());
        Ui.click(a, R.id.add_payment);
        Ui.shown(a, AddPaymentsFragment.class);

        Ui.type(a, R.id.name_on_card, "Tess O'Neil");
        Ui.type(a, R.id.card_email, "tess.oneil@example.com");
        Ui.type(a, R.id.card_number, "4242424242424242");
        // The expiry is typed as MMYY; "0120" is already in the past, so it fails the expiry
        // check.
        Ui.type(a, R.id.card_expiration, "0120");
        shadowOf(a).clickMenuItem(R.id.action_add);
        // The name error is asserted first; the expiry error is asserted only after the name has
        // been corrected and the form resubmitted.
        assertEquals("Name on card can not contain apostrophe(s).", error(a, R.id.name_on_card));
        Ui.type(a, R.id.name_on_card, "Tess ONeil");
        shadowOf(a).clickMenuItem(R.id.action_add);
        assertEquals("Enter a valid expiry date (MM/YY) that is not in the past.", error(a, R.id.card_expiration));
        // No customer row exists after the two rejected attempts, which shows the form's errors
        // keep anything from reaching the backend.
        assertEquals(null, customer("1"));

        Ui.type(a, R.id.card_expiration, "0830");
        shadowOf(a).clickMenuItem(R.id.action_add);
        Ui.shown(a, PaymentFragment.class);
        // The return to PaymentFragment comes before its reload, so the test waits for the label
        // to change before reading the backend.
        TestSupport.waitFor(() -> Ui.text(a, R.id.add_or_update_payment_method).equals("Update payment method"));
        Map<String, String> card = customer("1");
        assertEquals(Arrays.asList("Tess ONeil", "tess.oneil@example.com", "VISA 4242", "0830"),
                Arrays.asList(card.get("ccname"), card.get("email"), card.get("cctype"), card.get("ccexp")));
    }

    /** The card's details and the payments made with it, newest first; the menu leads to updating it. */
    @Test
    public void showsCardDetailsAndTransactions() {
        HomeActivity a = Ui.home(support, "2");
        Ui.push(a, PaymentFragment.newInstance());
        TestSupport.waitFor(() -> a.findViewById(R.id.layout_active_payment).getVisibility() == View.VISIBLE);
        Ui.click(a, R.id.txt_payment_name);
        Ui.shown(a, PaymentDetailsFragment.class);
        assertEquals("Credit Card Details", Ui.text(a, R.id.toolbarTxt));
        // The card label keeps a trailing space as the details view renders it.
        assertEquals("VISA 4242 ", Ui.text(a, R.id.txt_payment_name));
        assertEquals("Expires: 12/30", Ui.text(a, R.id.txt_date));
        assertEquals("Name On Card: Dana Reyes", Ui.text(a, R.id.txt_name));
        assertEquals(Arrays.asList("Name: Doubles warm-up", "Name: Clay practice with Sam"),
                Ui.rows(Ui.list(a, R.id.list_transactions, 2), R.id.txt_desc));
        // Descriptions and prices are read from the same two rows in order, so -$15.00 pairs with
        // the warm-up and -$52.50 with the practice.
        assertEquals(Arrays.asList("-$15.00", "-$52.50"), Ui.rows(Ui.list(a, R.id.list_transactions, 2), R.id.txt_price));
        shadowOf(a).clickMenuItem(R.id.update_card_submenu_item);
        Ui.shown(a, AddPaymentsFragment.class);
    }

    /** A court owner's earnings from bookings of their court; the app names no fee rate, so none is taken. */
    @Test
    public void showsTheCoachEarningsReport() {
        HomeActivity a = Ui.home(support, "2");
        Ui.push(a, PaymentFragment.newInstance());
        TestSupport.waitFor(() -> a.findViewById(R.id.layout_coach_payables).getVisibility() == View.VISIBLE);
        Ui.click(a, R.id.layout_coach_payables);
        Ui.shown(a, CoachPaymentDetailsFragment.class);
        assertEquals("Earnings Report", Ui.text(a, R.id.toolbarTxt));
        TestSupport.waitFor(() -> Ui.text(a, R.id.txt_total).equals("$70.00"));
        // Revenue $70.00 is the sum of the three rows, 30 + 20 + 20. Both fee lines read -$0.00,
        // so the total equals the revenue.
        assertEquals(Arrays.asList("$70.00", "-$0.00", "-$0.00"), Arrays.asList(Ui.text(a, R.id.txt_revenue_value),
                Ui.text(a, R.id.txt_tennispal_fees_value), Ui.text(a, R.id.txt_processing_fees_value)));
        assertEquals(Arrays.asList("$30.00", "$20.00", "$20.00"), Ui.rows(Ui.list(a, R.id.list_coach_transactions, 3), R.id.txt_price));
        assertEquals(Arrays.asList("Name: Adult clinic", "Name: Private lesson", "Name: Seniors drill"),
                Ui.rows(Ui.list(a, R.id.list_coach_transactions, 3), R.id.txt_desc));
    }

    /**
     * Gives the error set on a text field as a String, or null when none is set, so assertions
     * compare plain text.
     */
    private static String error(Activity a, int id) {
        CharSequence error = ((TextView) a.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Returns the first customers row whose userid matches, or null when that user has no customer
     * yet.
     */
    private Map<String, String> customer(String userId) {
        return support.backend.store().rows("customers").stream().filter(c -> c.get("userid").equals(userId)).findFirst().orElse(null);
    }
}
