/*
 * Settings screen whose whole list of preferences is built from the preferences XML resource.
 */
package com.alvetor.clockanalogswiss;

import android.os.Bundle;
import android.preference.PreferenceActivity;

public class Main extends PreferenceActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
    }
}
