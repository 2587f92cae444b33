package com.galdavo;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The user's notifications; the list shows its empty text while there are none.
 */
public class NotificationsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        ListView list = findViewById(R.id.notification_list);
        list.setEmptyView(findViewById(R.id.notification_empty));
    }
}
