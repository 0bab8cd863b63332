package com.lordeto.bruno.basecalculator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * About screen: a plain text from strings.xml that tells what the calculator does. Back returns to
 * the calculator.
 */
public class InformationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All content comes from this layout; no extra of the starting intent is read.
        setContentView(R.layout.activity_information);
    }
}
