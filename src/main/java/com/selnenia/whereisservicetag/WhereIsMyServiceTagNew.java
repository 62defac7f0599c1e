/*
 * Activity that shows one service tag layout with a close button; the button and the Back key both
 * finish it and play the slide_in_up and slide_in_down animations instead of the default.
 */
package com.selnenia.whereisservicetag;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.selnenia.qrcode.R;

public class WhereIsMyServiceTagNew extends androidx.appcompat.app.AppCompatActivity {

	ImageView closeButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.where_is_my_servicetag_new);
		getApplicationContext();

		closeButton = findViewById(R.id.closeBtn_servicetag);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

	}

	@Override
	public void onBackPressed() {
		finish();
		// overridePendingTransition must follow finish() to replace that exit animation.
		overridePendingTransition(R.anim.slide_in_up, R.anim.slide_in_down);
	}
}
