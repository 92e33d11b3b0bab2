/*
 * Full-screen four-digit passcode entry driven by on-screen digit buttons: onClick writes each
 * digit into the next field and, after the fourth, compares the joined digits with the "passcode"
 * preference. A match, or no stored passcode, records the current time in Timestamp.lastTime and
 * finishes, which stops MainActivity.onResume from opening this screen again; a mismatch shows a
 * toast and clears the fields. The Back key is swallowed so the screen can't be dismissed without
 * a code.
 */
package com.gmail.nakadevx.egallery;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.gmail.nakadevx.egallery.free.R;

public class PasscodeActivity extends Activity
{
    /**
     * Four single-digit fields; currentIndex (0 to 3) is the field that takes the next digit.
     */
    private EditText[] passcodeFields;
    private int        currentIndex = 0;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Suppress the soft keyboard
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_passcode);

        passcodeFields = new EditText[4];
        passcodeFields[0] = (EditText) findViewById(R.id.passcode0);
        passcodeFields[1] = (EditText) findViewById(R.id.passcode1);
        passcodeFields[2] = (EditText) findViewById(R.id.passcode2);
        passcodeFields[3] = (EditText) findViewById(R.id.passcode3);
    }

    @Override
    public boolean dispatchKeyEvent(final KeyEvent event)
    {
        // Only the key-down of Back is consumed here; every other event goes to the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN)
        {
            switch (event.getKeyCode())
            {
                // The passcode screen can't be canceled
                case KeyEvent.KEYCODE_BACK:
                    return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    public void onClick(final View view)
    {
        switch (view.getId())
        {
            case R.id.button1:
            case R.id.button2:
            case R.id.button3:
            case R.id.button4:
            case R.id.button5:
            case R.id.button6:
            case R.id.button7:
            case R.id.button8:
            case R.id.button9:
            case R.id.button0:
                final Button button = (Button) view;
                final CharSequence text = button.getText();
                // The digit is taken from the pressed button's label.
                passcodeFields[currentIndex].setText(text);

                // At index 3 all four fields are filled; pressing 1, 2, 3, 4 builds "1234".
                if (currentIndex == 3)
                {
                    // We've entered four digits
                    final StringBuilder sb = new StringBuilder();
                    for (final EditText pcfield : passcodeFields)
                        sb.append(pcfield.getText().toString());

                    final String enteredCode = sb.toString();

                    final String pcode = PreferenceManager.getDefaultSharedPreferences(this)
                            .getString("passcode", null);

                    // With no stored passcode the entry is accepted whatever was typed.
                    if (pcode != null && !pcode.equals(enteredCode))
                    {
                        Toast.makeText(this, R.string.incorrect_passcode, Toast.LENGTH_SHORT)
                                .show();
                        clearPasscode();
                    }
                    else
                    {
                        // The passcode was correct or none is set
                        Timestamp.getInstance().lastTime = System.currentTimeMillis();
                        finish();
                    }
                }
                else
                {
                    // Go to the next field
                    currentIndex++;
                    passcodeFields[currentIndex].requestFocus();
                }
                break;

            case R.id.buttonDelete:
                // Does nothing at index 0; otherwise steps back and clears that digit, so after
                // two digits (index 2) it clears field 1.
                if (currentIndex > 0)
                {
                    currentIndex--;
                    passcodeFields[currentIndex].requestFocus();
                    passcodeFields[currentIndex].setText("");
                }
                break;
        }
    }

    /**
     * Clears all passcode input fields.
     */
    private void clearPasscode()
    {
        for (final EditText pcfield : passcodeFields)
            pcfield.setText("");

        // Restarts entry at the first field after a wrong code.
        currentIndex = 0;
        passcodeFields[currentIndex].requestFocus();
    }
}
