/*
 * Maps a card brand, given either as a card.io CardType or as a short code string, to the drawable
 * resource for its icon. Both lookups return 0 for any value they do not list, which Android's
 * compound-drawable setters treat as no image.
 */
package com.valvira.tennispalpro.features.payment;

import androidx.annotation.DrawableRes;

import com.valvira.tennispalpro.R;

import io.card.payment.CardType;

public class CreditCardUtils {

    @DrawableRes
    public static final int getCardTypeDrawable(CardType type) {
        int image = 0;
        switch (type) {
            case AMEX:
                image = R.drawable.cio_ic_amex;
                break;
            case VISA:
                image = R.drawable.cio_ic_visa;
                break;
            case MASTERCARD:
                image = R.drawable.cio_ic_mastercard;
                break;
            case DISCOVER:
            // Diners Club shares the Discover icon.
            case DINERSCLUB:
                image = R.drawable.cio_ic_discover;
                break;
            case JCB:
                image = R.drawable.cio_ic_jcb;
                break;
        }
        return image;
    }

    @DrawableRes
    public static final int getCardTypeDrawableWithStrings(String cardType) {
        int image = 0;
        // The string match is exact and case-sensitive: "MC" gives the Mastercard icon while "mc"
        // gives 0, and a null string throws NullPointerException.
        switch (cardType) {
            case "AX":
                image = R.drawable.cio_ic_amex;
                break;
            case "VISA":
                image = R.drawable.cio_ic_visa;
                break;
            case "MC":
                image = R.drawable.cio_ic_mastercard;
                break;
            case "DISC":
                image = R.drawable.cio_ic_discover;
                break;
            case "JCB":
                image = R.drawable.cio_ic_jcb;
                break;
        }
        return image;
    }

}
