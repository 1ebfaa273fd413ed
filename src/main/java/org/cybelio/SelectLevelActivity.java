/*
 * Shows the level list in a full-screen window without a title bar. Tapping a list item opens
 * LevelList for that level, and the about button opens About through the activity's own onClick.
 */
package org.cybelio;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cybelio.R;

/**
 * Launcher screen: lists levels 1 to 10, each opening its LevelList, and a button that opens About.
 */
public class SelectLevelActivity extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, after which window features can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.selectlevel);

		findViewById(R.id.about_button).setOnClickListener(this);
		ListView levels = (ListView) findViewById(R.id.levels);
		levels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(SelectLevelActivity.this, LevelList.class);
				// List positions start at 0 and levels start at 1, so the third row (position 2)
				// sends Level 3.
				intent.putExtra("Level", position + 1);
				startActivity(intent);
			}
		});
	}

	/**
	 * Only the about button is registered with this listener, so the view is not checked.
	 */
	public void onClick(View v) {
		startActivity(new Intent(this, About.class));
	}
}
