package com.valvira.tennispalpro.modules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * App-wide values: the secure API's base URL, set from the dispatcher's answer, and the skill
 * levels offered in the profile.
 */
public final class Constants {

    /**
     * Base URL of the secure API, always ending in "/". Uploaded files are served below it
     * ("uploaded_images/...").
     */
    public static String API_BASE_URL = "";

    /**
     * UTR levels offered to men: 2.5 to 16.0 in half steps. The lowest male rating the UTR to
     * NTRP chart knows is 2.5.
     */
    private static final List<String> UTR_LEVELS_MALE = halfSteps(2.5, 16.0);

    /**
     * UTR levels offered to women (and any other gender): 2.0 to 16.0 in half steps.
     */
    private static final List<String> UTR_LEVELS_FEMALE = halfSteps(2.0, 16.0);

    /**
     * NTRP levels that the men's NTRP to UTR chart knows.
     */
    private static final List<String> NTRP_LEVELS_MALE = Collections.unmodifiableList(Arrays.asList(
            "1.0", "2.0", "2.5", "3.0", "3.5", "4.0", "4.5", "5.0", "5.5", "6.0", "6.5", "7.0"));

    /**
     * NTRP levels that the women's NTRP to UTR chart knows.
     */
    private static final List<String> NTRP_LEVELS_FEMALE = Collections.unmodifiableList(Arrays.asList(
            "3.0", "3.5", "4.0", "4.5", "5.0", "5.5", "6.0", "6.5", "7.0"));

    private Constants() {
    }

    /**
     * Sets API_BASE_URL, adding the trailing "/" that Retrofit requires if it is missing.
     */
    public static void updateBaseUrls(String secureBaseUrl) {
        if (secureBaseUrl == null) {
            secureBaseUrl = "";
        }
        API_BASE_URL = secureBaseUrl.endsWith("/") ? secureBaseUrl : secureBaseUrl + "/";
    }

    /**
     * UTR levels as text ("2.5", "3.0", ...) for the given gender; exactly "Male" has its own list,
     * every other value gets the women's list.
     */
    public static List<String> getSkillLists(String gender) {
        return isMale(gender) ? UTR_LEVELS_MALE : UTR_LEVELS_FEMALE;
    }

    /**
     * NTRP levels as text ("3.0", "3.5", ...) for the given gender, chosen as in getSkillLists.
     */
    public static List<String> getNtrpSkillLists(String gender) {
        return isMale(gender) ? NTRP_LEVELS_MALE : NTRP_LEVELS_FEMALE;
    }

    private static boolean isMale(String gender) {
        return "Male".equals(gender);
    }

    private static List<String> halfSteps(double from, double to) {
        List<String> levels = new ArrayList<>();
        for (double level = from; level <= to; level += 0.5) {
            levels.add(String.valueOf(level));
        }
        return Collections.unmodifiableList(levels);
    }
}
