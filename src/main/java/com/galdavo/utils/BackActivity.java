/*
 * Base activity that wires a shared toolbar: the back icon closes the current screen and the logo
 * opens the home screen. Subclasses must call inittoolbar after setting their layout, since it
 * looks up backBtn and toolbarlogo there.
 */
package com.galdavo.utils;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;

public class BackActivity extends AppCompatActivity {

    /* Initialize toolbar and listeners */
    public void inittoolbar() {
        ImageView backButton = findViewById(R.id.backBtn);
        ImageView toolbarLogo=findViewById(R.id.toolbarlogo);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        toolbarLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Util.startHomeActivity(getApplicationContext());
            }
        });
    }
}
