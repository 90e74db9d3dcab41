package com.solrimex.utils.CountryPicker;

/**
 * Told of the country picked in CountryPicker: its display name and its ISO code.
 */
public interface CountryPickerListener {
    public void onSelectCountry(String name, String code);
}
