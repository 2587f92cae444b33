package com.galdavo.hotels;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.galdavo.R;

/**
 * The hotel search screen opened from home.
 */
public class HotelSearchActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_search);
    }
}
