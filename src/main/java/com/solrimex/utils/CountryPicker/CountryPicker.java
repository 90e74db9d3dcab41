/*
 * Builds a list dialog of every ISO country, with each name looked up from its code in the device
 * language, and passes the tapped row's name and code to the listener; newInstance supplies the
 * title argument that onCreateDialog reads.
 */
package com.solrimex.utils.CountryPicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Locale;

/**
 * Dialog listing every country by name; a tap tells the listener and closes the dialog.
 */
public class CountryPicker extends DialogFragment {

    private CountryPickerListener listener;

    /**
     * Create the picker through this method, because onCreateDialog reads "title" from these
     * arguments.
     */
    public static CountryPicker newInstance(String title) {
        CountryPicker picker = new CountryPicker();
        Bundle args = new Bundle();
        args.putString("title", title);
        picker.setArguments(args);
        return picker;
    }

    public void setListener(CountryPickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // names is filled index by index from codes, so row which in the click handler maps to
        // codes[which].
        final String[] codes = Locale.getISOCountries();
        final String[] names = new String[codes.length];
        for (int i = 0; i < codes.length; i++) {
            names[i] = CountryUtils.getCountryNameForCode(codes[i]);
        }
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString("title"))
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Without a listener, a tap only closes the dialog.
                        if (listener != null) {
                            listener.onSelectCountry(names[which], codes[which]);
                        }
                    }
                }).create();
    }
}
