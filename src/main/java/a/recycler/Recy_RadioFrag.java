/*
 * Adapts a JSONArray of JSON objects into a RecyclerView list of music rows, using the shared
 * Volley ImageLoader for two images per row. getItemViewType decides for each element whether it
 * becomes a music row (an object with an "img1" key) or a blank placeholder row, and
 * onCreateViewHolder inflates the matching layout. onBindViewHolder fills only music rows, from
 * the object's "img1", "img2", "ti", "type" and "dt" fields. A tap on a music row hands the title,
 * the whole JSON object and its position to the D11Fragment stored as callback. The host can also
 * set a current-channel string and a playlist object, and can read a last-played index.
 */
package a.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.controller.AppController;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.zalraria.iApp;

import d11.prediction.app.D11Fragment;
import d11.prediction.app.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Recy_RadioFrag extends RecyclerView.Adapter {
    private final int VIEW_RADIO=1;
    private final int VIEW_RADIO_FAV=2;
    private float iFontTitle;

    private JSONArray names;
    private Context mContext;
    private D11Fragment rfrag;

    private GetCSCallbackFromAdapter callback;
    private int iLastPlay;
    private JSONObject jPlaylist=new JSONObject();

    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Seeded in both constructors from iApp.getKeyValue under key "Ti" and replaced by
     * setCurrentChannel; the adapter itself only stores and returns it.
     */
    private String sCurrChannel="";

    String sCateSelected="";

    public Recy_RadioFrag(Context context, JSONArray items, D11Fragment fragment ) {
        names = items;

        mContext = context;
        callback = fragment;
        sCurrChannel= iApp.getKeyValue(context, "Ti", "");
    }

    /**
     * Same as the three-argument constructor, but also keeps a second D11Fragment in rfrag.
     */
    public Recy_RadioFrag(Context context, JSONArray items, D11Fragment fragment, D11Fragment rfrag) {
        names = items;
        this.rfrag=rfrag;
        mContext = context;
        callback = fragment;
        sCurrChannel= iApp.getKeyValue(context, "Ti", "");
    }

    public void setPlaylist(JSONObject jSong){
        this.jPlaylist= jSong;
    }

    public void setCurrentChannel(String s){
        sCurrChannel= s;
    }

    public String getCurrentChannel(){
        return sCurrChannel;
    }


    public int getLastPlayed(){
        return iLastPlay;
    }


    /**
     * Replaces the backing array by reference; every later count, view-type and bind call reads
     * the new array.
     */
    public void setItems(JSONArray m){
        names= m;
    }



    @Override
    public int getItemViewType(int position) {
        try {

            // Any element that is not a JSONObject throws here and falls through to the fallback
            // type, as does an object without "img1".
            JSONObject json= names.getJSONObject(position);
            Log.d("","js: "+ json.toString());
            if (json.has("img1")){
                return VIEW_RADIO;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // onCreateViewHolder gives a NoFormatHolder to every type other than VIEW_RADIO, so this
        // value only has to differ from VIEW_RADIO.
        return 8;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        RecyclerView.ViewHolder vh;
        View v = null;
        if (viewType  == VIEW_RADIO) {

            v = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_music, viewGroup, false);


            vh = new MusicViewHolder(v);

        }

        else {
            vh = new NoFormatHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_no_format, viewGroup, false));
        }

        return vh;
    }

    /**
     * Called only for music rows, whose element getItemViewType has already confirmed is a
     * JSONObject; a missing key gives an empty string.
     */
    String getJSONValue(int pos, String val){
        String s="";
        try {

           JSONObject obj= (JSONObject) names.get(pos);
            s= obj.getString(val);
        } catch (JSONException e) {

        }
        return s;
    }

    String getJSONValue(int pos){
        String s="";
        try {
            s= names.getString(pos);
        } catch (JSONException e) {

        }
        return s;
    }

    /**
     * Looks the key up in the playlist object set through setPlaylist, giving an empty string when
     * the key is absent.
     */
    String getCurrentSong(String key){
        String s="";
        try {

            s= jPlaylist.getString(key);
        } catch (Exception e) {

        }
        return s;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only music rows are bound; other rows keep their inflated layout
        if (holder instanceof MusicViewHolder){

            String sImg1 = getJSONValue(position, "img1");
            String sImg2 = getJSONValue(position, "img2");

                  ((MusicViewHolder)holder).img1.setImageUrl(sImg1, imageLoader);
                    ((MusicViewHolder)holder).img2.setImageUrl(sImg2, imageLoader);

                // Declared final so the click listener below can capture the title as it was at
                // bind time.
                final String sTitle = getJSONValue(position, "ti");
                final String sType = getJSONValue(position, "type");

            //Music Type
            ((MusicViewHolder)holder).tvType.setText(sType);
            ((MusicViewHolder)holder).tvType.setVisibility(sType.length()==0 ?View.GONE:View.VISIBLE);
                //Music Title
                ((MusicViewHolder)holder).textView.setText(sTitle);


            // The subtitle is hidden when "dt" is exactly 11 characters long or at most 1; for
            // example, a missing field gives length 0 and is hidden, while a 10-character value is
            // shown.
            String sDt = getJSONValue(position, "dt");
            ((MusicViewHolder)holder).tvSubTitle.setText(sDt);
            ((MusicViewHolder)holder).tvSubTitle.setVisibility(sDt.length()==11 || sDt.length()<=1 ?View.GONE:View.VISIBLE);

           ((MusicViewHolder)holder).vCard.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {

                   try {

                       // Re-reads the element from names at click time, so after setItems the
                       // object comes from the new array at the same index, while the title stays
                       // the one captured at bind time.
                       callback.onCurrentSelection(sTitle, names.getJSONObject(position), position);
                   } catch (Exception e) {
                   }
               }
           });

        }

    }


    @Override
    public int getItemCount() {
        return names != null? names.length() : 0;
    }

    /**
     * Implemented by D11Fragment, which both constructors store as the callback.
     */
    public interface GetCSCallbackFromAdapter {
        public void onCurrentSelection(String title,  JSONObject jItem  , int position);
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {
        protected TextView textView,  tvType;
        protected NetworkImageView img1,img2;
        protected View vCard, vBg;

        protected TextView tvSubTitle;




        /**
         * Looks up each child view of the row_music layout once, so a bind only has to set values.
         */
        public MusicViewHolder(View view) {
            super(view);
            vBg = view.findViewById(R.id.iconBg);
            img1 = view.findViewById(R.id.image1);
            img2 = view.findViewById(R.id.image2);
            textView = view.findViewById(R.id.tt);
            tvType = view.findViewById(R.id.type);
            vCard  = view.findViewById(R.id.rview);
            tvSubTitle  = view.findViewById(R.id.subTitle);
       }
    }


    /************************** NoFormat View Holder **************************/
    public static class NoFormatHolder extends RecyclerView.ViewHolder {
        /**
         * Holds a row_no_format view, which onBindViewHolder leaves as inflated.
         */
        public NoFormatHolder(View v) {
            super(v);
        }
    } // ViewHolder

}
