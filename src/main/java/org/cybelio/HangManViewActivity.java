/*
 * Runs the answering screen for one game: it shows the game's image, takes the typed title and
 * keeps the player's score in step with the database. The Games object arrives as the "Game"
 * intent extra and, together with generalParameters, forms the state every handler reads. Hint and
 * share taps go through onClick, and submitting the text field goes through verifyAnswer. A right
 * answer marks the game answered, adds 100 points and one answer, and then a non-cancelable dialog
 * returns to LevelList; a wrong answer only shows a dialog. Each hint costs 20 points the first
 * time it is taken for this game.
 */
package org.cybelio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.media.SoundPool.OnLoadCompleteListener;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelio.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.cybelio.Entities.Games;
import org.cybelio.Entities.GamesDataSource;
import org.cybelio.Entities.GeneralParameters;
import org.cybelio.Entities.GeneralParametersDataSource;

@SuppressLint({ "DefaultLocale", "NewApi" })
public class HangManViewActivity extends Activity implements View.OnClickListener  {

	// Set from the intent extras in onCreate (LevelList.openGame puts it there); the rest of the
	// class dereferences it without checks, so the launching intent must carry a "Game" extra.
	Games game = null;
	private GamesDataSource datasource;
	private GeneralParametersDataSource generalParametersDatasource;
	EditText title = null;
	TextView totalScore;
	private GeneralParameters generalParameters;
	Drawable drawable;
	private SoundPool soundPool;
	private int correctsoundID;
	private int mistakesoundID;
	private int hintsoundID;
	// Set by the load listener when any of the three samples finishes loading; playSound plays
	// nothing until then.
	boolean loaded = false;
	View hint1_button; 
	View hint2_button; 
	View hint3_button;
	View sharefacebookgame_button; 
	
	 @Override
	    public void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.hangmanview);
	        Bundle bundle = getIntent().getExtras();
	        if (bundle != null) {
	          game = (Games)bundle.get("Game");
	          
	        }
	        
	        ImageView gameImage = (ImageView) findViewById(R.id.imageFull);
	 	    title = (EditText) findViewById(R.id.word);
	 	   title.setOnEditorActionListener(
				     new TextView.OnEditorActionListener() {
				         public boolean onEditorAction(TextView textView, int actionId,
				                 KeyEvent event) {
				            
				            // Returning true consumes the editor action, so a wrong answer keeps
				            // the keyboard and text in place; a right answer returns false and
				            // lets the default action run.
				            return !verifyAnswer();
				         }
				     });
			// The field accepts no more characters than the title has, e.g. 11 for a title such as
			// "Super Mario".
			title.setFilters(new InputFilter[] {
			          new InputFilter.LengthFilter(game.getTitle().length())});
			// If the asset cannot be opened the stream stays null, createFromStream then yields
			// null, and the image view keeps its layout default.
			InputStream inputStream = null;
			try {
				inputStream = getAssets().open(game.getImage256Path());
			} catch (IOException e) {
				e.printStackTrace();
			}
			drawable = Drawable.createFromStream(inputStream, "image");
			try {
				if (inputStream != null)
					inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	 	    if (drawable != null) {
	 	    	gameImage.setImageDrawable(drawable);
	 	    	
	 	    }
	 	
	 	    gameImage.invalidate();
	 	    
	 	   // AddListeners must run before verifyAnsweredGame, which disables the hint button
	 	   // fields that AddListeners assigns.
	 	   AddListeners();
	        verifyAnsweredGame();
	        addSounds();
	       
	        // Fills generalParameters and totalScore, which verifyAnswer and the hint handlers
	        // update; input can only arrive after onCreate returns, so running it last is enough.
	        GetGeneralParameters();
	        
	    }
	 
	 
	 // Reads the stored totals once, closes the data source right away, and shows the score
	 // followed by the answer count, e.g. "340 (5)".
	 private void GetGeneralParameters() {
		 generalParametersDatasource = new GeneralParametersDataSource(this);
		 generalParametersDatasource.open();
		 generalParameters = generalParametersDatasource.getGeneralParameters();
		 generalParametersDatasource.close();
		 totalScore = (TextView) findViewById(R.id.hintsavailable_text);
		 totalScore.setText(generalParameters.getTotalScore()+ " (" + generalParameters.getTotalAnswers() + ")");
	 }
	 
	 
	 public void addSounds() {
		    // Set the hardware buttons to control the music
		    setVolumeControlStream(AudioManager.STREAM_MUSIC);
		    // Load the sound
		    soundPool = new SoundPool(10,AudioManager.STREAM_MUSIC,0);
		    soundPool.setOnLoadCompleteListener(new OnLoadCompleteListener() {
		    @Override
		    public void onLoadComplete(SoundPool soundPool, int sampleId,int status) {
		    	loaded = true;
		        }
		    });
		    // playSound takes these returned ids, and they only produce sound once their loading
		    // completes.
		    correctsoundID = soundPool.load(this, R.raw.correctanswer1, 1);
		    mistakesoundID = soundPool.load(this, R.raw.mistake1, 1);
		    hintsoundID = soundPool.load(this, R.raw.hint, 1);
	   }
		 
	 public void playSound(int idSound)
     {
          // Getting the user sound settings
          AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
          float actualVolume = audioManager
                  .getStreamVolume(AudioManager.STREAM_MUSIC);
          float maxVolume = audioManager
                  .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
          // The pool volume is the current music volume as a fraction of its maximum, e.g. level 7
          // of 15 gives about 0.47, used for both channels.
          float volume = actualVolume / maxVolume;
          // Is the sound loaded already?
          if (loaded) {
        	  
                  // Priority 1, no loop (0) and normal playback rate (1f).
                  soundPool.play(idSound, volume, volume, 1, 0, 1f);
                  Log.e("Test", "Played sound");
          }
     }
	 
	public void setUsedHint(Button button) {
		button.setBackgroundColor(Color.GREEN);
	}
	
	 public void verifyAnsweredGame() {
	    	// An answered game is shown solved and locked: the title is filled in, and the field
	    	// and all three hint buttons are disabled.
	    	if (game.getIsAnswered() == 1) {
	    		title.setText(game.getTitle());
	    		title.setEnabled(false);
	    		
	    		hint1_button.setEnabled(false);
	    		hint2_button.setEnabled(false);
	    		hint3_button.setEnabled(false);
	    	
	    	}
	    	// Hints taken on an earlier visit keep their green background.
	    	if (game.getHint1() == 1)
	    	{
	    		setUsedHint((Button) findViewById(R.id.hint1_button));
	    	}
	    	if (game.getHint2() == 1)
	    	{
	    		setUsedHint((Button) findViewById(R.id.hint2_button));
	    	}
	    	if (game.getHint3() == 1)
	    	{
	    		setUsedHint((Button) findViewById(R.id.hint3_button));
	    	}

	    }
	 
	 public boolean verifyAnswer() {
	    	boolean isCorrect = false;
	 	    // The comparison ignores case but not spaces or punctuation, so "super mario" matches
	 	    // "Super Mario" while "SuperMario" does not.
	 	    String answer = (game.getTitle()).toLowerCase();
	 	    
	 	    if (answer.equals((title.getText().toString()).toLowerCase()))
	 	    {
	 	    	// show() returns at once, so the database and score updates below run before the
	 	    	// user presses OK.
	 	    	showFinalDialog(this, getResources().getString(R.string.rightanswer_lower));
	 	    	//mark the game as answered and update the score.
	 	    	datasource = new GamesDataSource(this);
				datasource.open();
				datasource.updateAnswered(game);
				datasource.close();
				generalParametersDatasource = new GeneralParametersDataSource(this);
				generalParametersDatasource.open();
				// Score and answer count are saved by separate update calls, both from the same
				// in-memory object.
				generalParameters.setTotalScore(generalParameters.getTotalScore() + 100);
				generalParametersDatasource.updateTotalScore(generalParameters);
				// After a right answer the label shows only the score, without the bracketed
				// answer count that GetGeneralParameters adds.
				totalScore.setText(String.valueOf(generalParameters.getTotalScore()));
				generalParameters.setTotalAnswers(generalParameters.getTotalAnswers() +1);
				generalParametersDatasource.updateTotalAnswers(generalParameters);
				generalParametersDatasource.close();
	 	    	playSound(correctsoundID);
	 	    	isCorrect = true;
	 	    }
	 	    else
	 	    {
	 	    	// With a null message, the dialog shows only its title.
	 	    	showHintDialog(this,null,getResources().getString(R.string.wronganswer_lower),false);
	 	    	playSound(mistakesoundID);
	 	    }
	 	    
	 	    return isCorrect;
	    }
	    
	 // Masks every letter with '-', turns each space into two spaces and keeps all other
	 // characters, so "Doom 2" becomes "----  2".
	 public String createGapTitle() {

			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < game.getTitle().length(); i++) {
				char temp = game.getTitle().charAt(i);
				if (Character.isLetter(temp)) {

					sb.append('-');
				} else if (Character.isSpaceChar(temp)) {

					sb.append("  ");
				} else
					sb.append(temp);
			}

			return sb.toString();
		}
	    
	 // Masks only letters at odd indices with '_'. The index counts every character, spaces
	 // included, so "Zelda" becomes "Z_l_a" and "Doom 2" becomes "D_o_  2".
	 public String createSemiGapTitle() {

			StringBuilder sb = new StringBuilder();

			for (int i = 0; i < game.getTitle().length(); i++) {
				char temp = game.getTitle().charAt(i);
				if ((i % 2)==1 && Character.isLetter(temp)) {

					sb.append('_');
				} else if (Character.isSpaceChar(temp)) {

					sb.append("  ");
				} else
					sb.append(temp);
			}

			return sb.toString();
		}
	 
	
	 public void onClick(View v) {
	     switch (v.getId()) {
	     
	     case R.id.sharefacebookgame_button:
	    	 // Hands off to ShareOnFacebook with the message text and, when the image is a bitmap,
	    	 // its PNG bytes.
	    	 Intent postOnFacebookWallIntent = new Intent(this, ShareOnFacebook.class);
	    	 postOnFacebookWallIntent.putExtra("facebookMessage", getResources().getString(R.string.facebookindividualgamemessage));
	    	 // drawable is null when the image failed to load; the message is then shared alone.
	    	 if (drawable instanceof BitmapDrawable) {
	    		 Bitmap b = ((BitmapDrawable)drawable).getBitmap();

	    		 ByteArrayOutputStream bs = new ByteArrayOutputStream();
	    		 // PNG is lossless, so the quality argument 50 does not change the output.
	    		 b.compress(Bitmap.CompressFormat.PNG, 50, bs);
	    		 postOnFacebookWallIntent.putExtra("facebookBitmap", bs.toByteArray());
	    	 }
	    	 
	    	 startActivity(postOnFacebookWallIntent);
	    	 
	    	 break;
	    	 
	        // On every tap, each hint shows its dialog, paints its button green and passes its
	        // number to updateHint; only the score deduction is limited to the first tap.
	        case R.id.hint1_button:   	
	        	showHintDialog(this,createGapTitle(),getResources().getString(R.string.hint1_lower),false);
	        	setUsedHint((Button) findViewById(R.id.hint1_button));
	        	datasource = new GamesDataSource(this);
				datasource.open();
				datasource.updateHint(game, 1);
				datasource.close();
				// The 20-point deduction runs only while the in-memory hint flag is not 1; setting
				// it to 1 afterwards makes later taps free, so a score of 300 drops to 280 once.
				if (game.getHint1() != 1)
				{
					generalParametersDatasource = new GeneralParametersDataSource(this);
					generalParametersDatasource.open();
					generalParameters.setTotalScore(generalParameters.getTotalScore() - 20);
					generalParametersDatasource.updateTotalScore(generalParameters);
					generalParametersDatasource.close();
					totalScore.setText(String.valueOf(generalParameters.getTotalScore()));
					game.setHint1(1);
				}
	        	playSound(hintsoundID);
	            break;
	            
	        case R.id.hint2_button:
	        	// The second hint shows the string resource whose name is held in
	        	// game.getHint3Text().
	        	showHintDialog(this,getStringResourceByName(game.getHint3Text()),getResources().getString(R.string.hint2_lower),false);
	        	setUsedHint((Button) findViewById(R.id.hint2_button));
	        	datasource = new GamesDataSource(this);
				datasource.open();
				datasource.updateHint(game, 2);
				datasource.close();
				if (game.getHint2() != 1)
				{
					generalParametersDatasource = new GeneralParametersDataSource(this);
					generalParametersDatasource.open();
					generalParameters.setTotalScore(generalParameters.getTotalScore() - 20);
					generalParametersDatasource.updateTotalScore(generalParameters);
					generalParametersDatasource.close();
					totalScore.setText(String.valueOf(generalParameters.getTotalScore()));
					game.setHint2(1);
				}
	        	playSound(hintsoundID);
	            break;
	        case R.id.hint3_button:
	        	// The third hint shows the half-masked title from createSemiGapTitle.
	        	showHintDialog(this,createSemiGapTitle(),getResources().getString(R.string.hint3_lower),false);
	        	setUsedHint((Button) findViewById(R.id.hint3_button));
	        	datasource = new GamesDataSource(this);
				datasource.open();
				datasource.updateHint(game, 3);
				datasource.close();
				if (game.getHint3() != 1)
				{
					generalParametersDatasource = new GeneralParametersDataSource(this);
					generalParametersDatasource.open();
					generalParameters.setTotalScore(generalParameters.getTotalScore() - 20);
					generalParametersDatasource.updateTotalScore(generalParameters);
					generalParametersDatasource.close();
					totalScore.setText(String.valueOf(generalParameters.getTotalScore()));
					game.setHint3(1);
				}
				playSound(hintsoundID);
	            break;
	        }
	    }
	     
	 // Looks the string up by resource name; getIdentifier returns 0 for an unknown name, and
	 // getString then throws Resources.NotFoundException.
	 private String getStringResourceByName(String aString)
	 {
	   String packageName = getPackageName();
	  int resId = getResources().getIdentifier(aString, "string", packageName);
	   return getString(resId);
	}
	     
	private void AddListeners() {
	    hint1_button = findViewById(R.id.hint1_button);
	    hint1_button.setOnClickListener(this);
	    hint2_button = findViewById(R.id.hint2_button);
	    hint2_button.setOnClickListener(this);
	    hint3_button = findViewById(R.id.hint3_button);
	    hint3_button.setOnClickListener(this);
	    sharefacebookgame_button = findViewById(R.id.sharefacebookgame_button);
	    sharefacebookgame_button.setOnClickListener(this);
	}
	    
	    
	    // Not cancelable, so OK is the only way out; it opens LevelList, which reads the updated
	    // games from the database, and finishes this activity.
	    public void showFinalDialog(Context mContext, String message) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this);
			alert.setMessage(message);
			alert.setCancelable(false);
			alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton){
					Intent intent;
					intent = new Intent(mContext, LevelList.class);
					startActivity(intent);
					finish();
				}
			});
			alert.show();
	    }
	    
	    // The dialog is shown first because its message view only exists once show() has built it;
	    // that text is then set to 30 scaled pixels.
	    public void showHintDialog(Context mContext, String message, String hintTitle, boolean goBack) {
	    	AlertDialog alertDialog = new AlertDialog.Builder(this)
	    	 .setMessage(message)
	    	 .setTitle(hintTitle)
	    	 .show();

			//To change body text size.
			TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
			if (textView != null) {
			   textView.setTextSize(30);
			}
			
	    }
	    
	    @Override
		protected void onResume() {
			super.onResume();
		}
		
		@Override
	    protected void onPause() {
			// datasource is only created on an answer or a hint, so it may still be null here.
			if (datasource != null)
				datasource.close();
	        super.onPause();
	    }

		@Override
		protected void onDestroy() {
			// soundPool is always created in onCreate, so it exists by the time the activity is
			// destroyed.
			soundPool.release();
			super.onDestroy();
		}

	
}
