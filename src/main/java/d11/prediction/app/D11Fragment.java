/*
 * Fragment that fetches a list of predictions as JSON through the shared Volley queue in
 * AppController and shows them in a RecyclerView. Its arguments are read in onCreate, views and
 * pull-to-refresh are wired in onCreateView, and onResume starts a fetch only while no data has
 * arrived yet. A successful response replaces jPredictions and showPredictions rebuilds the
 * adapter, while an empty result or a failed request shows a tappable retry label. Tapping an item
 * sends that item's JSON to DetailActivity, and pausing cancels the optional repeating timer and
 * records the pause time.
 */
package d11.prediction.app;

import a.recycler.Recy_RadioFrag;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.controller.AppController;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.gms.ads.AdView;
import com.fennero.gen.T;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class D11Fragment extends Fragment implements View.OnClickListener, Recy_RadioFrag.GetCSCallbackFromAdapter {

    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PAGE = "page";

    public D11Fragment() {
    }

    private String param;
    private Context cxt;
    private ProgressBar proBar;
    private RecyclerView recyclerView;
    private Recy_RadioFrag mAdapter;
    private TextView tvRetry ;
    /**
     * Stays null until the first response, and onResume fetches only while it is null; a fetched
     * empty array is therefore not fetched again on resume.
     */
    private JSONArray jPredictions = null;
    private String sUrlPlaylistData = "";
    private String sLa = "ta";
    private AdView mAdView;
    /**
     * Set to the current time on each pause by cancelRepeatTask, and seeded on first use by
     * updatePlaylist00Sec, which measures elapsed time against it.
     */
    private long lTimestamp;
    private int iPage;
    private SwipeRefreshLayout swipeView;
    /**
     * Null whenever no repeating task is scheduled, so updatePlaylist00Sec can tell whether to
     * create one.
     */
    private Timer timer = null;

    /**
     * The values go into the arguments Bundle instead of fields, so the framework restores them
     * when it recreates the fragment.
     */
    public static D11Fragment newInstance(String param1, int position) {
        D11Fragment fragment = new D11Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putInt(ARG_PAGE, position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            sLa = getArguments().getString(ARG_PARAM1);
            iPage = getArguments().getInt(ARG_PAGE);
        }

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fmlist, container,
                false);

        cxt = inflater.getContext();
        proBar = v.findViewById(R.id.progresBarFetch);
        recyclerView = v.findViewById(R.id.recycler_view);
        tvRetry = v.findViewById(R.id.retryData);
        tvRetry.setVisibility(View.GONE);
        tvRetry.setOnClickListener(this) ;

        // Landscape uses a two-column grid and portrait uses a single-column list.
        boolean bLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        recyclerView.setLayoutManager(bLandscape ? new GridLayoutManager(cxt, 2) : new LinearLayoutManager(cxt));

        swipeView = v.findViewById(R.id.swipeRefreshLayout);
        swipeView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A forced fetch skips the progress bar because the swipe indicator already shows
                // activity.
                getLiveJSON(true );
                // Clears the indicator after 6000 ms even if no response arrives; a successful
                // response clears it sooner.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeView.setRefreshing(false);
                    }
                }, 6000);
            }
        });

        Log("Loading ads- sample fragment");
        return v;
    }

    /**
     * Builds a new adapter from the whole array on each call. A null or empty array shows the
     * retry label and keeps whatever adapter was set before.
     */
    private void showPredictions(boolean bSuccessJSON) {

        if ( jPredictions != null &&  jPredictions.length() > 0) {
            mAdapter = new Recy_RadioFrag(cxt, jPredictions, this ) ;
            recyclerView.setAdapter(mAdapter);
            tvRetry.setVisibility(View.GONE);
        }

        if (jPredictions == null || jPredictions.length() == 0 ) {
            tvRetry.setVisibility(View.VISIBLE);
        }

    }

    /**
     * bForce is true for swipe refresh, which has its own indicator, and for retry, which shows
     * the progress bar before calling.
     */
    private void getLiveJSON( boolean bForce ) {

        if (!bForce )
            proBar.setVisibility(View.VISIBLE);

        // Base URL from a string resource, plus ".json" and query parameters that order entries by
        // key and keep only the last 20.
        String urlJson =  cxt.getString(R.string.apip) + ".json?orderBy=\"$key\"&limitToLast=20" ;
        JsonObjectRequest req = new JsonObjectRequest( Request.Method.GET,
                urlJson, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jdata) {

                        Log("txt " + jdata.toString().length()  ) ;

                        proBar.setVisibility(View.GONE);
                        swipeView.setRefreshing(false);

                        // The returned array replaces the previous data as a whole before the list
                        // is redrawn.
                        jPredictions = T.getDBJsonArray( jdata ) ;

                        showPredictions( true ) ;

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // jPredictions is left unchanged here, so if it is still null the next onResume
                // will try again.
                proBar.setVisibility(View.GONE);
                tvRetry.setVisibility(View.VISIBLE);

            }
        });

        AppController.getInstance().addToRequestQueue(req);

    }

    /**
     * Logs at debug level with an empty tag and a "frag: " prefix.
     */
    public void Log(String message) {
        Log.d(
                "", "frag: "
                        + message);
    }

    @Override
    public void onPause(){

        // Stop the repeating timer
        cancelRepeatTask() ;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        if ( jPredictions == null  )
                    getLiveJSON(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void cancelRepeatTask() {

        // The pause time recorded here lets updatePlaylist00Sec tell how long the screen was away.
        lTimestamp = System.currentTimeMillis();

        if ( timer != null) {
            timer.cancel();
            // Clearing the field makes the next updatePlaylist00Sec call schedule a fresh timer,
            // because a cancelled Timer cannot be reused.
            timer = null;
        }

        System.gc();
    }

    /**
     * Redraws the list if more than 90000 ms have passed since lTimestamp; for example, pausing at
     * t and calling this at t + 100000 ms gives 100000 > 90000, so the adapter rebinds. Exceptions
     * are swallowed, including a NullPointerException when no adapter exists yet.
     */
    private void updatePlaylist00Sec() {

        if ( lTimestamp == 0  )
            lTimestamp = System.currentTimeMillis();

        try {

            if ( lTimestamp > 0 && ( System.currentTimeMillis() - lTimestamp > 90000L) )
                mAdapter.notifyDataSetChanged();

        } catch (Exception e) {}

        if (timer == null) {
            timer = new Timer() ;
            // Starts after 100 ms and repeats every 4000 ms.
            timer.schedule(
                    new TimerTask() {
                        @Override
                        public void run() {
                        }
                    }, 100, 4000);
        }
    }

    /**
     * Adapter callback. Only the item JSON is passed on, as a string under "json", which
     * DetailActivity parses back into an object; title and inx are only logged.
     */
    @Override
    public void onCurrentSelection(String title, JSONObject jobject, int inx) {

        Log("click "+ inx +" " +jobject.toString()) ;

        Bundle bundle = new Bundle();
        bundle.putString("json",jobject.toString());

        Intent intent = new Intent(cxt, DetailActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK lets the start work from a context that is not an activity, and CLEAR_TOP
        // closes activities above an existing instance in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        cxt.startActivity(intent);

    }

    @Override
    public void onClick(View view) {

        // The retry label is the only view registered with this listener.
        switch (view.getId() ) {
            case R.id.retryData:
                tvRetry.setVisibility(View.GONE);
                // The progress bar is shown here because the forced fetch below does not show it.
                proBar.setVisibility(View.VISIBLE);

                // Waits 800 ms before fetching, so the progress bar is visible before the request
                // starts.
                new Handler().postDelayed(
                        new Runnable() {
                            public void run() {
                                getLiveJSON( true ) ;
                            }
                        }, 800);
                break;
        }

    }
}
