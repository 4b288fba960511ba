/*
 * Shows the start layout and wires its two buttons to start other screens with bare intents. The
 * wrtBook button starts WtrBookActivity and the redBook button starts RedBookActivity. Neither
 * handler finishes this activity, so going back returns here.
 */
package com.telnonix.accountbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Start screen: 记账 opens WtrBookActivity on today, 查账 opens RedBookActivity.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.wrtBook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No extras are attached, and MainActivityTest checks that the started intent's
				// extras are null.
				startActivity(new Intent(MainActivity.this, WtrBookActivity.class));
			}
		});
		findViewById(R.id.redBook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, RedBookActivity.class));
			}
		});
	}
}
