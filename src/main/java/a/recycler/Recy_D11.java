/*
 * Shows a list of image URLs as a RecyclerView in which each row is one network image, loaded
 * through the shared Volley ImageLoader held by AppController. The JSONArray passed in is read by
 * position, both for the row count and for each row's URL. A tap on a row's image reports that
 * row's position to the DetailActivity given at construction, through GetCSCallbackFromAdapter.
 */
package a.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.controller.AppController;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import d11.prediction.app.DetailActivity;
import d11.prediction.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public  class Recy_D11 extends RecyclerView.Adapter<Recy_D11.TeamViewHolder>  {
    private final int VIEW_RADIO=1;
    private final int VIEW_RADIO_FAV=2;
    private float iFontTitle;

    private JSONArray names;
    private Context mContext;
    private GetCSCallbackFromAdapter callback;
    private JSONObject jPlaylist=new JSONObject();

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();


    /**
     * The DetailActivity is stored as the callback, so it must implement GetCSCallbackFromAdapter;
     * the array is held by reference, so later changes to it show up in the count and in binds.
     */
    public Recy_D11(Context context, JSONArray items,  DetailActivity fragment) {
        names = items;
        mContext = context;
        callback = fragment;
    }


    @Override
    public Recy_D11.TeamViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_myteam, viewGroup, false);

        return new Recy_D11.TeamViewHolder(v);
    }

    /**
     * Reads element pos as a string, giving an empty string instead of throwing when the index
     * holds no value.
     */
    String getJSONValue(int pos){
        String s="";
        try {
            s= names.getString(pos);
        } catch (JSONException e) {

        }
        return s;
    }



    @Override
    public void onBindViewHolder(Recy_D11.TeamViewHolder holder, final int position) {

           String sImgUrl = getJSONValue(position);
        Log.d("", "team ry:"+ position);
           holder.img1.setImageUrl(sImgUrl, imageLoader);

            // The listener captures the position from this bind, so the callback receives the
            // index the row had when it was last bound.
            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        callback.onCurrentSelection(position);
                    } catch (Exception e) {
                    }
                }
            });
    }


    @Override
    public int getItemCount() {
        // A null array counts as an empty list, so the RecyclerView shows no rows instead of
        // failing.
        return names != null? names.length() : 0;
    }


    public  class TeamViewHolder extends RecyclerView.ViewHolder {
        protected NetworkImageView img1;


        public TeamViewHolder(View view) {
            super(view);
            img1 = view.findViewById(R.id.team1);


        }
    }

    /**
     * Implemented by the host that receives taps; position is the adapter index of the tapped
     * image.
     */
    public interface GetCSCallbackFromAdapter {
        public void onCurrentSelection(int position);
    }



}
