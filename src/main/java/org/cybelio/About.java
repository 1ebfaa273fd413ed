/*
 * Shows a full-screen screen without a title bar, with two buttons that each open an email app
 * addressed to a different contact. onCreate wires both buttons to onClick. onClick picks the
 * address by view id and sends an ACTION_SENDTO intent, falling back to a toast when no app can
 * handle it.
 */
package org.cybelio;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.cybelio.R;

public class About extends Activity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	        
	    // Window features must be requested before setContentView, so the title bar is dropped
	    // here, ahead of inflating the layout.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    //View a Layout from .xml resource
	    setContentView(R.layout.about);
	    
	    View videogame_button = findViewById(R.id.videogame);
	    videogame_button.setOnClickListener(this);
	    View elec_button = findViewById(R.id.elec);
	    elec_button.setOnClickListener(this);
	}
	
	public void onClick(View v) {
		Uri uri;
		
        // Only the two views registered in onCreate call this listener, so only these two ids need
        // a case.
        switch (v.getId()) {
		case R.id.videogame: 
			// A mailto URI with ACTION_SENDTO limits the chooser to email apps; if none is
			// installed, the user is told so.
			uri = Uri.parse("mailto:contact1@mail.example");
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
			try {
				startActivity(sendIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.noemailapp, Toast.LENGTH_LONG).show();
			}
			break;	
		case R.id.elec: 
			// Same flow as the first case, with the second address.
			uri = Uri.parse("mailto:contact2@mail.example");
			Intent sendIntent2 = new Intent(Intent.ACTION_SENDTO, uri);
			try {
				startActivity(sendIntent2);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, R.string.noemailapp, Toast.LENGTH_LONG).show();
			}
			break;	
        }
    }
}
