/*
 * Supplies the grid cells for a level's games. Each cell shows the game's asset image, a check
 * mark when the game's checked field is set, and the game's position in the list counted from 1.
 * Cells are inflated once and then reused through convertView.
 */
package org.cybelio;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cybelio.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.cybelio.Entities.Games;

public class LevelListViewAdapter extends BaseAdapter {  
    private final List<Games> listGames;  
    private final Activity activity;  
   
    public LevelListViewAdapter(Activity activity, List<Games> listGames) {  
       this.listGames = listGames;  
       this.activity = activity;  
    }
    
    @Override  
    public int getCount() {  
       return listGames.size();  
    }  

    @Override  
    public Games getItem(int position) {  
       return listGames.get(position);  
    }  
   
    @Override  
    public long getItemId(int position) {  
       // Every item reports id 0.
       return 0;  
    }  
   
    public class ViewHolder {  
       public ImageView gameImage;
       public ImageView answeredImage; 
       public TextView questionId;
       boolean myCheckStatus =false; 
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {

    	// Inflates only when there is no recycled view to reuse.
    	if (convertView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            convertView = inflater.inflate(R.layout.gridview_row, null);
    	}
    	
    	try {
			
	    	ImageView gameImage = (ImageView)convertView.findViewById(R.id.imageView1);
	    	ImageView answeredImage = (ImageView)convertView.findViewById(R.id.IsAnsweredImage);
	    	TextView questionId = (TextView)convertView.findViewById(R.id.QuestionId);
	    	
	        answeredImage.invalidate();
	    	// A recycled cell may still carry the previous game's check mark, so it is cleared
	    	// before deciding.
	    	answeredImage.setImageBitmap(null);
	    	Resources res = activity.getResources();
	    	// Looks the check-mark drawable up by name on every call.
	    	int resourceId = res.getIdentifier("checkicon72x72", "drawable", activity.getPackageName());
            Drawable checkicon72x72 = res.getDrawable(resourceId);	    
	    	if (getItem(position).checked && checkicon72x72 != null)
	    		answeredImage.setImageDrawable(checkicon72x72);
	        
	    	// If opening the asset throws, the catch below skips the rest of the block, so that
	    	// cell keeps whatever image and number it had before.
	    	InputStream inputStream = activity.getAssets().open(getItem(position).getImage256Path());
	    	Drawable drawable = Drawable.createFromStream(inputStream, "image"); 
	    	inputStream.close();
			if (drawable != null)
			{
				gameImage.setImageDrawable(drawable);
			}	        		        
			//Number each game of the level for displaying the questionID
    		
    		questionId.setText(String.valueOf(position+1));    		
	        
	     } catch (IOException e) {
			e.printStackTrace();
	     }
       return convertView;
    			
	}
    
}
