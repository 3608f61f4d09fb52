/*
 * Activity that displays one prediction parsed from the "json" intent extra: a title, an HTML
 * description and a horizontal strip of team images built from its "teams" object. Pull-to-refresh
 * fetches the record again from the path stored in its "key" field, and the screen is redrawn only
 * when the new JSON text differs from the current one. Tapping an image opens FullscreenSlider
 * with every team value and the tapped position. The ad view is paused, resumed and destroyed
 * along with the activity.
 */
package d11.prediction.app;

import a.recycler.Recy_D11;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import app.controller.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fennero.gen.T;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetailActivity extends AppCompatActivity implements Recy_D11.GetCSCallbackFromAdapter {

    Context cxt;
    private JSONObject jObject;
    private AdView mAdView;
    private TextView tvDesc, tvSample;
    private RecyclerView recyclerView;
    private  Recy_D11 mAdapter;
    private String[] sTeams = new String[3];
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Values of the "teams" object in iteration order; rebuilt by getTeamImages and handed whole
     * to FullscreenSlider.
     */
    private JSONArray jTeam = new JSONArray();

    private SwipeRefreshLayout swipeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.d11_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Because this is the application context, the startActivity call in onCurrentSelection
        // needs FLAG_ACTIVITY_NEW_TASK.
        cxt = getApplicationContext();
        tvDesc = findViewById(R.id.tvPredictionDesc);
        tvSample = findViewById(R.id.tvSampleTeam);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(cxt, LinearLayoutManager.HORIZONTAL, false));

        mAdView = findViewById(R.id.adViewDetail);
        // The ad is requested only when the T.bShowAd flag is true; the view is still paused,
        // resumed and destroyed otherwise.
        if (T.bShowAd)
            mAdView.loadAd(new AdRequest.Builder().build());

        Bundle extras = getIntent().getExtras();

        // If parsing fails, jObject stays null and getString returns "" for every key, so the
        // title and description come out empty.
        try {
            jObject = new JSONObject(extras.getString("json"));
        } catch (Exception e) {
        }

        actionBar.setTitle(  getString( "ti") );
        String fontPath = "fonts/Lato-Regular.ttf";


        // The font is applied to the description only.
        Typeface tf = Typeface.createFromAsset(getAssets(), fontPath);

        tvDesc.setTypeface(tf);
        // The description is rendered as HTML markup, not plain text.
        tvDesc.setText(  Html.fromHtml( getString( "desc")  ));

        swipeView = findViewById(R.id.swipeRefreshLayout);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The record's own "key" field supplies the path to fetch it again.
                getJSONData( true, getString("key") );

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);
                    }
                }, 6000);
            }
        });

        getTeamImages() ;

    }

    /**
     * Builds a new array on each call, so a refresh replaces the images instead of appending to
     * them. Any exception (no "teams", a null jObject) stops gathering but keeps the entries
     * already added; cnt then selects between the "sample team" text for zero entries and the
     * image strip for one or more.
     */
    void getTeamImages()
    {
        int cnt = 0;
        jTeam = new JSONArray();

        try {

            // The values of the "teams" object, which may be absent, are gathered in iteration
            // order.
            JSONObject jTeams = jObject.getJSONObject("teams");
            Iterator<String> keys = jTeams.keys();

            while (keys.hasNext())
            {
                String key = keys.next();
                jTeam.put( jTeams.getString(key) ) ;
                cnt++ ;
            }

        } catch (Exception e) {

        }

        tvSample.setVisibility( cnt == 0 ? View.VISIBLE : View.GONE );
        recyclerView.setVisibility( cnt > 0 ? View.VISIBLE : View.GONE );
        recyclerView.setLayoutManager(new LinearLayoutManager(cxt, LinearLayoutManager.HORIZONTAL, false));

        // The adapter is rebuilt each time so it binds to the newly created array.
        mAdapter = new Recy_D11(cxt, jTeam,  this ) ;
        recyclerView.setAdapter(mAdapter);

    }

    /**
     * Requests base URL + keyPath + ".json"; for a keyPath of "/abc" the URL ends in "/abc.json".
     */
    void getJSONData( boolean bRefresh, final String keyPath )
    {
        String urlJson =  cxt.getString(R.string.apip) + keyPath + ".json" ;

        JsonObjectRequest req = new JsonObjectRequest( Request.Method.GET,
                urlJson, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse( JSONObject jdata ) {

                        try {
                            // The fetched record has no "key" field of its own, so it is added
                            // back before comparing; otherwise the text would always differ from
                            // jObject, and later refreshes would lose the path.
                            jdata.put("key", keyPath ) ;
                            swipeView.setRefreshing(false);

                            // if data have changed or not
                            if ( !jdata.toString().equals( jObject.toString() ) ) {
                                jObject = jdata ;
                                displayData() ;
                            }

                        } catch (Exception e) {}

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Hides the whole swipe layout rather than only stopping its indicator.
                swipeView.setVisibility(View.GONE);
            }
        });

        AppController.getInstance().addToRequestQueue(req);

    }

    /**
     * Overloads, and does not replace, Context.getString(int), since the parameter type differs.
     * Returns "" when the key is missing or jObject is null.
     */
    String getString( String key )
    {
        String value = "" ;
        try
        {
            value = jObject.getString(key ) ;
        } catch (Exception e){}

        return value ;
    }

    /**
     * Updates the description and team images; the action bar title set in onCreate is not
     * changed.
     */
    void displayData()
    {
        tvDesc.setText(  Html.fromHtml( getString( "desc")  ));
        getTeamImages() ;
    }



    void Log( String message )
    {
        Log.d("", "de:" + message);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mAdView != null) {
            mAdView.resume();
        }

    }

    @Override
    protected void onPause() {

        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {

        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }



    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected( MenuItem item ) {
        // Handle item selection
        switch ( item.getItemId() ) {
            case android.R.id.home:
                // The up arrow closes this activity and returns to the screen below it.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected( item );
        }
    }

    /**
     * Passes the full team array as a string together with the tapped position, so the slider can
     * page through all images starting at that one.
     */
    @Override
    public void onCurrentSelection( int pos ) {

        Bundle bundle = new Bundle();

        bundle.putString("json",  jTeam.toString() ) ;
        bundle.putInt("inx", pos );

        Intent intent = new Intent(cxt, FullscreenSlider.class);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        cxt.startActivity(intent);

    }

}
