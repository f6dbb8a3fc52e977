// Stands in for onegravity contactpicker's ContactPickerActivity (the library is refused by the
// registry): lists the device's contacts by name, each with its postal address, lets the user tick
// any number of them (EXTRA_SELECT_CONTACTS_LIMIT 0 means no limit), and returns the picked
// contacts' content URIs as strings under EXTRA_RESULT_CONTACT_URIS. It reads the extras the app
// passes: EXTRA_THEME, EXTRA_ONLY_CONTACTS_WITH_PHONE and EXTRA_SELECT_CONTACTS_LIMIT. Needs the
// READ_CONTACTS permission.
package com.onegravity.contactpicker.core;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * The real picker honours the sort order and description it is asked for and can show contact
 * pictures. This stub always sorts by display name, always shows the first postal address found
 * under each name, and draws no pictures.
 */
public class ContactPickerActivity extends Activity {

    /**
     * The real picker returns the picked contacts as serializable contact objects under its own
     * result extra. This stub returns only each contact's content URI, as a string, under this
     * key, so a caller reads the URIs and queries the details itself.
     */
    public static final String EXTRA_RESULT_CONTACT_URIS = "EXTRA_RESULT_CONTACT_URIS";

    private final List<Long> contactIds = new ArrayList<>();
    private ListView listView;
    private int limit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra("EXTRA_THEME", 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setTitle("Choose Contacts");
        limit = getIntent().getIntExtra("EXTRA_SELECT_CONTACTS_LIMIT", 0);
        boolean onlyWithPhone = getIntent().getBooleanExtra("EXTRA_ONLY_CONTACTS_WITH_PHONE", false);

        List<String> rows = new ArrayList<>();
        String selection = onlyWithPhone ? ContactsContract.Contacts.HAS_PHONE_NUMBER + " = 1" : null;
        Cursor cursor = getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                selection, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    long id = cursor.getLong(0);
                    String name = cursor.getString(1);
                    String address = readAddress(id);
                    contactIds.add(id);
                    rows.add(address == null ? String.valueOf(name) : name + "\n" + address);
                }
            } finally {
                cursor.close();
            }
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        listView = new ListView(this);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (limit > 0 && listView.getCheckedItemCount() > limit) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(ContactPickerActivity.this, "You can pick at most " + limit + " contacts.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        layout.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithSelection();
            }
        });
        layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    private String readAddress(long contactId) {
        Cursor cursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.StructuredPostal.FORMATTED_ADDRESS},
                ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?",
                new String[]{String.valueOf(contactId), ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE},
                null);
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    private void finishWithSelection() {
        ArrayList<String> picked = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < contactIds.size(); i++) {
            if (checked != null && checked.get(i)) {
                picked.add(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactIds.get(i)).toString());
            }
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_RESULT_CONTACT_URIS, picked));
        finish();
    }
}
