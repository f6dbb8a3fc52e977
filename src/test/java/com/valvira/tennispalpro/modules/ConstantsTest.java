/*
 * Checks two static helpers. Updating the base URL leaves exactly one trailing slash, whether or
 * not the input had one. The skill lists differ by gender, and a null gender gets the female
 * lists.
 */
package com.valvira.tennispalpro.modules;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

public class ConstantsTest {

    @Test
    public void baseUrlAlwaysEndsWithOneSlash() {
        Constants.updateBaseUrls("http://host/v1");
        assertEquals("http://host/v1/", Constants.API_BASE_URL);
        Constants.updateBaseUrls("http://host/v1/");
        assertEquals("http://host/v1/", Constants.API_BASE_URL);
    }

    @Test
    public void skillListsFollowGender() {
        assertEquals(Constants.getSkillLists("Female"), Constants.getSkillLists(null));
        assertNotEquals(Constants.getSkillLists("Male"), Constants.getSkillLists("Female"));
        assertNotEquals(Constants.getNtrpSkillLists("Male"), Constants.getNtrpSkillLists("Female"));
    }
}
