package org.cybelio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hands the game's image and message to the Facebook app: the PNG bytes of the "facebookBitmap"
 * extra go to a file in the external cache, which is sent with the "facebookMessage" text. Without
 * the extra, the text is sent alone.
 */
public class ShareOnFacebook extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		// Only the Facebook app may handle it; without it installed, startActivity throws
		// ActivityNotFoundException.
		share.setPackage("com.facebook.katana");
		share.putExtra(Intent.EXTRA_TEXT, getIntent().getStringExtra("facebookMessage"));
		byte[] bitmap = getIntent().getByteArrayExtra("facebookBitmap");
		if (bitmap != null) {
			// Fixed name: each share overwrites the previous image.
			File image = new File(getExternalCacheDir(), "sharedgame.png");
			try {
				FileOutputStream out = new FileOutputStream(image);
				out.write(bitmap);
				out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			share.setType("image/png");
			share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image));
		}
		startActivity(share);
		// No layout is set; the screen closes as soon as the share is handed on.
		finish();
	}
}
