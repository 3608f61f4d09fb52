/*
 * Activity that shows the strings from the JSON array in the "json" extra as full-screen pages in
 * a ViewPager, opening at the position in the "inx" extra. In portrait the window is shrunk to 85%
 * of the screen height.
 */
package d11.prediction.app;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.WindowManager;

import app.controller.AppController;

import com.android.volley.toolbox.ImageLoader;
import com.fennero.gen.DepthPageTransformer;

import java.util.ArrayList;

import org.json.JSONArray;

public class FullscreenSlider extends Activity  {

    Context cxt;

    ViewPager mPager;
    private int iCurrent ;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    private JSONArray jTeam = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fullscreen_view);

        cxt = getApplicationContext();

        mPager = findViewById( R.id.pager );

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // For example, a 2000-pixel-tall screen gives a 1700-pixel window, and the window is
        // resized only in portrait.
        int screenHeight = (int) (metrics.heightPixels * (0.85 ));

        if ( metrics.heightPixels > metrics.widthPixels) {
            getWindow().setLayout( WindowManager.LayoutParams.MATCH_PARENT,  screenHeight  );
        }

        // Get the bundle
        Bundle extras = getIntent().getExtras();
        // Getting the string items
        ArrayList<String> imagePaths = new ArrayList<String>() ;
        // If parsing fails, the paths added so far are kept and iCurrent stays 0, so the pager
        // opens on its first page.
        try
        {
            jTeam = new JSONArray( extras.getString("json") );

            for( int inx=0; inx< jTeam.length(); inx++)
                imagePaths.add( jTeam.get(inx).toString() );

            iCurrent =  extras.getInt("inx");

        } catch( Exception e) {}

        mPager.setAdapter(new FullScreenImageAdapter(this, imagePaths ));
        // Passing true makes the pager draw pages in reverse order while the depth transformer
        // animates them.
        mPager.setPageTransformer(true, new DepthPageTransformer());

        // Called after the adapter is set, so the index refers to the loaded pages.
        mPager.setCurrentItem( iCurrent );

    }

    void Log(String message) {
        Log.d("", "de:" + message);
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

}
