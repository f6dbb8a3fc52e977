/*
 * Declares a runtime field annotation that Saripaar checks through CardExpirationRule, carrying a
 * failure message, an optional message resource id and a sequence number.
 */
package com.valvira.tennispalpro.util.CustomSaripaarRules;

import com.mobsandgeeks.saripaar.annotation.ValidateUsing;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@ValidateUsing(CardExpirationRule.class)
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface CardExpiration {

    String message() default "Invalid Expired";

    int messageResId() default -1;

    int sequence() default -1;
}
