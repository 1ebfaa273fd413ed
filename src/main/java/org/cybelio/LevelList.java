/*
 * Shows the games of one level in a grid, opens the answering screen for a tapped game and reports
 * progress to the games service. The level number comes from the "Level" extra and is kept in a
 * static field. The grid is rebuilt from GamesDataSource on every resume, so answers given in
 * HangManViewActivity show up on return. The stored totals in generalParameters drive both the
 * level-unlock dialogs and the leaderboard and achievement updates. Those updates are sent after
 * each successful sign-in, which onStart starts. Back navigation goes to SelectLevelActivity.
 */
package org.cybelio;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.example.games.basegameutils.BaseGameActivity;
import com.cybelio.R;

import java.util.List;

import org.cybelio.Entities.Games;
import org.cybelio.Entities.GamesDataSource;
import org.cybelio.Entities.GeneralParameters;
import org.cybelio.Entities.GeneralParametersDataSource;

public class LevelList extends BaseGameActivity {
	 private GridView gridView;
	 private GamesDataSource datasource;
	 private GeneralParametersDataSource GPDatasource;
	 private GeneralParameters generalParameters;
	 private List<Games> values;
	 private LevelListViewAdapter mAdapter;
	 /**
	  * Static, so it survives across instances: a launch without extras reuses the last level
	  * shown, or 0 if none was ever set.
	  */
	 private static int level;
	
		@Override
	    public void onCreate(Bundle savedInstanceState) {
	    	// Called before super.onCreate and setContentView, because window features must be
	    	// requested before content is added.
	    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	        super.onCreate(savedInstanceState);
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
	                WindowManager.LayoutParams.FLAG_FULLSCREEN);	    	
	        setContentView(R.layout.levellist);
	        // Opened here for the first refreshAdapter; onPause closes it and onResume opens it
	        // again.
	        datasource = new GamesDataSource(this);
	        datasource.open();
	        Bundle bundle = getIntent().getExtras();
	        if (bundle != null) {
	          level = bundle.getInt("Level");
	        }
	       
	        refreshAdapter();
	        GetGeneralParameters();
	        // Must follow GetGeneralParameters, which loads the totals it checks.
	        verifyIfNewLevelReached();
	        
	   }
	    
	    
	    
	    /**
	     * Builds a new adapter over a fresh query each time, so the grid reflects answered flags
	     * changed since the last load.
	     */
	    private void refreshAdapter() {
	    	values = null;
	        mAdapter = null;
	        
            gridView = null;
        
	        values = datasource.getAllLevelGames(level);
	        
	        mAdapter = new LevelListViewAdapter(this, values);
	        gridView = (GridView) findViewById(R.id.list);
	        gridView.setAdapter(mAdapter);
	        // When clicking on a game we enter on the activity for answering it.
	        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	                openGame(mAdapter.getItem(position));
	            }
	        });
	    }
	    
 private void verifyIfNewLevelReached() {
	    	
	    	// Only exact matches count: the dialog shows whenever the screen is created with the
	    	// total at a threshold. For example, 20 answers shows the level 3 message, while 21
	    	// shows nothing.
	    	if (generalParameters.getTotalAnswers() == 10)
	    	{
	    		showFinalDialog(this,getBaseContext().getResources().getString(R.string.level2_lower));
	    	}
	    	if (generalParameters.getTotalAnswers() == 20)
	    	{
	    		showFinalDialog(this,getBaseContext().getResources().getString(R.string.level3_lower));
	    	}
	    	if (generalParameters.getTotalAnswers() == 35)
	    	{
	    		showFinalDialog(this,getBaseContext().getResources().getString(R.string.level4_lower));
	    	}
	    	if (generalParameters.getTotalAnswers() == 50)
	    	{
	    		showFinalDialog(this,getBaseContext().getResources().getString(R.string.level5_lower));
	    	}
	    	if (generalParameters.getTotalAnswers() == 70)
	    	{
	    		showFinalDialog(this,getBaseContext().getResources().getString(R.string.level6_lower));
	    	}
	    	if (generalParameters.getTotalAnswers() == 90)
	    	{
	    		showFinalDialog(this,getBaseContext().getResources().getString(R.string.level7_lower));
	    	}
	    	if (generalParameters.getTotalAnswers() == 110)
	    	{
	    		showFinalDialog(this,getBaseContext().getResources().getString(R.string.level8_lower));
	    	}
	    	if (generalParameters.getTotalAnswers() == 130)
	    	{
	    		showFinalDialog(this,getBaseContext().getResources().getString(R.string.level9_lower));
	    	}
	    	if (generalParameters.getTotalAnswers() == 150)
	    	{
	    		showFinalDialog(this,getBaseContext().getResources().getString(R.string.level10_lower));
	    	}
	    }
	        
	 private void GetGeneralParameters() {
	 		GPDatasource = new GeneralParametersDataSource(this);
	 		GPDatasource.open();
	 		generalParameters = GPDatasource.getGeneralParameters();	         	    
	 		GPDatasource.close();
	     }
	    
	 
	 /**
	  * Non-cancelable, and its OK button only dismisses it.
	  */
	 public void showFinalDialog(Context mContext, String message) {
		 AlertDialog.Builder alert = new AlertDialog.Builder(this);
		 alert.setTitle(getBaseContext().getResources().getString(R.string.levelunlocked_lower));
		 alert.setMessage(message);
		 alert.setCancelable(false);
		 alert.setNegativeButton("OK", new DialogInterface.OnClickListener() {
			 public void onClick(DialogInterface dialog, int whichButton){}
		 });
		 alert.show();
	 }
	 
	 /**
	  * HangManViewActivity reads the game back under the same "Game" key.
	  */
	 public void openGame(Games game) {
	        // Start Game Activity and pass game
	        Intent intent = new Intent(this, HangManViewActivity.class);
	        intent.putExtra("Game", game);
	        startActivity(intent);
	    }
                           
		@Override
	    protected void onResume() {
	    	// Reopens the data source closed in onPause before querying it again.
	    	datasource.open();
	    	refreshAdapter();
	        mAdapter.notifyDataSetChanged();
			super.onResume();
		}
		
				
		@Override
	    protected void onPause() {
	        datasource.close();
	        super.onPause();
	    }
		@Override
		public void onBackPressed() {
			// Back always leads to SelectLevelActivity, and this screen is finished rather than
			// left on the stack.
			Intent intent;
			intent = new Intent(this, SelectLevelActivity.class);
			startActivity(intent);
			finish();
		}
		
			
		
		@Override
		public void onSignInFailed() {
			
		}
		
		@Override
		public void onSignInSucceeded() {
			
				// Runs after each successful sign-in, which onStart requests.
				updateGooglePlayServices();					
				
			
		}
		
	
		
		private void updateGooglePlayServices() {
			// Total score and total answers go to two separate leaderboards.
			updateTotalScoreGooglePlay(generalParameters.getTotalScore(),getString(R.string.leaderboards_totalGameScore));
			updateTotalScoreGooglePlay(generalParameters.getTotalAnswers(),getString(R.string.leaderboards_totalAnsweredGameScore));
			//Achievements
			if (generalParameters.getTotalAnswers() == 1)
				updateAchievementsGooglePlay(getString(R.string.achievements_firstQuestionAnswered));
			// Like the dialogs, each check is an exact match: 150 unlocks both the level-10 and
			// the free-levels achievements, and a total of 1 or 300 unlocks its own achievement.
			if (generalParameters.getTotalAnswers() == 10)
				updateAchievementsGooglePlay(getString(R.string.achievements_level2));
			if (generalParameters.getTotalAnswers() == 20)
				updateAchievementsGooglePlay(getString(R.string.achievements_level3));
			if (generalParameters.getTotalAnswers() == 35)
				updateAchievementsGooglePlay(getString(R.string.achievements_level4));
			if (generalParameters.getTotalAnswers() == 50)
				updateAchievementsGooglePlay(getString(R.string.achievements_level5));
			if (generalParameters.getTotalAnswers() == 70)
				updateAchievementsGooglePlay(getString(R.string.achievements_level6));
			if (generalParameters.getTotalAnswers() == 90)
				updateAchievementsGooglePlay(getString(R.string.achievements_level7));
			if (generalParameters.getTotalAnswers() == 110)
				updateAchievementsGooglePlay(getString(R.string.achievements_level8));
			if (generalParameters.getTotalAnswers() == 130)
				updateAchievementsGooglePlay(getString(R.string.achievements_level9));
			if (generalParameters.getTotalAnswers() == 150)
				updateAchievementsGooglePlay(getString(R.string.achievements_level10));
			if (generalParameters.getTotalAnswers() == 150)
				updateAchievementsGooglePlay(getString(R.string.achievements_freeLevelsCompleted));			
			
			if (generalParameters.getTotalAnswers() == 300)
				updateAchievementsGooglePlay(getString(R.string.achievements_masterOfVideogames));
			
			// Reads the "isRated" flag from the private "apprater" preferences file.
			SharedPreferences prefs = getSharedPreferences("apprater", MODE_PRIVATE);
			
			
			// The rate-app achievement is unlocked only once "isRated" is set.
			if (prefs.getBoolean("isRated", false))			
				updateAchievementsGooglePlay(getString(R.string.achievements_rateapp));
		}
		
		/**
		 * Both helpers submit only while signed in and otherwise show the not-available alert.
		 */
		public void updateTotalScoreGooglePlay(long score, String leaderboardsString){
			if (this.isSignedIn()) {
				getGamesClient().submitScore(leaderboardsString, score);
			} else {
				showAlert(getString(R.string.achievements_not_available));
         }
		}
		
		public void updateAchievementsGooglePlay(String achievementsString){
			if (this.isSignedIn()) {
				getGamesClient().unlockAchievement(achievementsString);
         } else {
        	 	showAlert(getString(R.string.achievements_not_available));
         }
		}
		
		@Override
		protected void onRestart() {
		    // onRestart runs before onStart, so the reloaded totals are in place before the
		    // sign-in that onStart begins.
		    super.onRestart();
		    // Back from a game: reload the totals that the next sign-in pushes.
		    GetGeneralParameters();
		}

		@Override
		protected void onStart() {
		    super.onStart();
		    // Requests sign-in on every start; the base activity then calls onSignInSucceeded or
		    // onSignInFailed.
		    this.beginUserInitiatedSignIn();
		}



		
}
