package com.dorralix.o2o.client.view;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.dorralix.o2o.client.R;

/**
 * A screen of a service whose pages are not part of this code: it opens, shows its title and the
 * ids it was opened with, and nothing more.
 */
public class PlainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        // The title comes first, then one line per extra as key: value.
        StringBuilder text = new StringBuilder(getTitle());
        Bundle extras = getIntent().getExtras();
        // With no extras only the title is shown.
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append('\n').append(key).append(": ").append(extras.get(key));
            }
        }
        ((TextView) findViewById(R.id.plain_text)).setText(text);
    }
}
