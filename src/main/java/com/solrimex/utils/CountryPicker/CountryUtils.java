package com.solrimex.utils.CountryPicker;

import java.util.Locale;

/**
 * Country names for ISO 3166 codes, in the device language.
 */
public class CountryUtils {

    public static String getCountryNameForCode(String code) {
        return new Locale("", code.toUpperCase(Locale.ENGLISH)).getDisplayCountry();
    }
}
