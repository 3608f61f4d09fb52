/*
 * Backs a ViewPager with one page per image path. Each page is a NetworkImageView created when the
 * pager asks for it, fetched through the application-wide image loader, and taken out of the
 * container when the pager drops it. The path list is kept by reference, not copied.
 */
package d11.prediction.app;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.controller.AppController;

import com.android.volley.toolbox.NetworkImageView;

import java.util.ArrayList;

/**
 * Pages of FullscreenSlider: one full-screen image a path, loaded through the shared image loader.
 */
public class FullScreenImageAdapter extends PagerAdapter {

    private Activity activity;
    private ArrayList<String> imagePaths;

    public FullScreenImageAdapter(Activity activity, ArrayList<String> imagePaths) {
        this.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key that instantiateItem returns is the view itself, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        NetworkImageView imgDisplay = new NetworkImageView(activity);
        imgDisplay.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imgDisplay.setImageUrl(imagePaths.get(position), AppController.getInstance().getImageLoader());
        // MATCH_PARENT in both directions, together with FIT_CENTER, shows the whole image as
        // large as the page allows.
        container.addView(imgDisplay, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imgDisplay;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
