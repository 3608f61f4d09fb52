package d11.prediction.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zalraria.RateUs;

/**
 * The launcher screen: the prediction list, and the rate-us prompt when it is due.
 */
public class D11Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only on a fresh start. After recreation the fragment manager restores the list itself,
        // and the due check is not run a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, D11Fragment.newInstance("ta", 0))
                    .commit();

            if (RateUs.toVerifyDueForReview(this))
                RateUs.showRateDialog(this);
        }
    }
}
