/*
 * Shows the wrong-answer screen: it loads a banner ad and, after two seconds, reveals a return
 * button that clears the images and closes the screen. Unlike the correct-answer screen, it reads
 * no stage and saves nothing. The question screen launched it with request code 2000 and reacts
 * when it closes.
 */
package jp.elletor.chinkaitou;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Gameover01Activity extends AppCompatActivity {
    TextView kaitoutext01, returntext01;
    ImageButton return01;
    ImageView image00, seikai01;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gameover01);

        //画面を縦向きで固定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //AdMob
        // 広告
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        image00 = findViewById(R.id.image00);
        seikai01 = findViewById(R.id.seikai01);
        kaitoutext01 = findViewById(R.id.kaitoutext01);

        return01 = findViewById(R.id.return01);
        returntext01 = findViewById(R.id.returntext01);
        // The button and its label are set visible by this post, 2000 ms later on the main thread.
        Handler handler  = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                return01.setVisibility(View.VISIBLE);
                returntext01.setVisibility(View.VISIBLE);
            }
        }, 2000);

        return01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops the drawables from the three image views before the activity finishes,
                // which hands control back to the question screen.
                releaseImageView();
                finish();
            }
        });
    }
    private void releaseImageView() {
        if (image00 != null) image00.setImageDrawable(null);
        if (seikai01 != null) seikai01.setImageDrawable(null);
        if (return01 != null) return01.setImageDrawable(null);
    }
}
