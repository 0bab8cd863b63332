package com.lordeto.bruno.basecalculator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.Toast;

/**
 * Edits the four radio bases and key vibration that MainActivity.openSettings hands in as the
 * extras "radio1" to "radio4" and "vibeon". Save returns them, under the same names, with
 * RESULT_OK; Back returns no result, so nothing changes.
 */
public class SettingsActivity extends AppCompatActivity {

    EditText[] radioFields;
    Switch vibration;
    Button save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        Intent intent = getIntent();
        radioFields = new EditText[] {
                (EditText) findViewById(R.id.radio1),
                (EditText) findViewById(R.id.radio2),
                (EditText) findViewById(R.id.radio3),
                (EditText) findViewById(R.id.radio4)};
        // A missing extra gives null, which setText shows as an empty field, and Save then refuses
        // it.
        for (int i = 0; i < radioFields.length; i++)
            radioFields[i].setText(intent.getCharSequenceExtra("radio" + (i + 1)));

        vibration = (Switch) findViewById(R.id.vibration);
        // Vibration travels as an int with 1 for on; any other value, or none, leaves the switch
        // off.
        vibration.setChecked(intent.getIntExtra("vibeon", 0) == 1);

        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent data = new Intent();
                for (int i = 0; i < radioFields.length; i++) {
                    // MainActivity parses each text with Integer.parseInt and its keys go up to Z,
                    // so only whole numbers from 2 to 36 are returned.
                    String text = radioFields[i].getText().toString();
                    // The pattern admits only one or two digits, so signs, spaces and longer text
                    // become 0 and are refused; "07" gives 7.
                    int base = text.matches("[0-9]{1,2}") ? Integer.parseInt(text) : 0;
                    if (base < 2 || base > 36) {
                        Toast.makeText(SettingsActivity.this, R.string.base_refused, Toast.LENGTH_SHORT).show();
                        // Refusal leaves the screen open with no result, even if earlier fields
                        // were valid.
                        return;
                    }
                    data.putExtra("radio" + (i + 1), String.valueOf(base));
                }
                data.putExtra("vibeon", vibration.isChecked() ? 1 : 0);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
