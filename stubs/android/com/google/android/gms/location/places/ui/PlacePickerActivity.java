// Part of the stand-in for the old play-services-places PlacePicker (the library is refused by the
// registry): a form for the place's name, latitude, longitude and phone number. "Select" returns
// them with RESULT_OK for PlacePicker.getPlace; back cancels. A place left without a name gets its
// coordinates as its name.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The real place picker lets the user choose a place on a map. This stub shows no map, so the
 * position comes only from the latitude and longitude typed into the form, and the phone number is
 * whatever is typed rather than the place's listed number.
 */
public class PlacePickerActivity extends Activity {

    private EditText name;
    private EditText latitude;
    private EditText longitude;
    private EditText phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Select a Place");
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        name = field(layout, "Name", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitude = field(layout, "Latitude", number);
        longitude = field(layout, "Longitude", number);
        phone = field(layout, "Phone number", InputType.TYPE_CLASS_PHONE);

        Button select = new Button(this);
        select.setText("Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select();
            }
        });
        layout.addView(select);

        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(layout);
        setContentView(scrollView);
    }

    private EditText field(LinearLayout layout, String hint, int inputType) {
        EditText editText = new EditText(this);
        editText.setHint(hint);
        editText.setInputType(inputType);
        editText.setSingleLine(true);
        layout.addView(editText);
        return editText;
    }

    private void select() {
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(latitude.getText().toString().trim());
            lon = Double.parseDouble(longitude.getText().toString().trim());
        } catch (NumberFormatException e) {
            latitude.setError("Enter a latitude from -90 to 90");
            return;
        }
        if (lat < -90 || lat > 90) {
            latitude.setError("Enter a latitude from -90 to 90");
            return;
        }
        if (lon < -180 || lon > 180) {
            longitude.setError("Enter a longitude from -180 to 180");
            return;
        }
        // A place picked without a name is named by its coordinates, as a dropped pin is.
        String placeName = name.getText().toString().trim();
        if (placeName.isEmpty()) {
            placeName = String.format(java.util.Locale.US, "%.5f°, %.5f°", lat, lon);
        }
        Intent data = new Intent()
                .putExtra(PlacePicker.EXTRA_NAME, placeName)
                .putExtra(PlacePicker.EXTRA_LATITUDE, lat)
                .putExtra(PlacePicker.EXTRA_LONGITUDE, lon)
                .putExtra(PlacePicker.EXTRA_PHONE, phone.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
