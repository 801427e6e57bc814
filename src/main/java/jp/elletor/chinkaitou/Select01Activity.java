/*
 * Shows a vertical list of buttons, one for each entry of ARRAY_MULTI, sized from the screen width
 * and height that the title screen passes in. onCreate reads those sizes and the stage count once.
 * onResume rebuilds every button each time and marks those whose STAGEnnn flag in DataSave is 1. A
 * tap and a result from a played stage both go through startStage, which opens Stage001Activity
 * with request code 1000, so stages can follow one another without showing this list in between.
 */
package jp.elletor.chinkaitou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

/**
 * Stage select: one button per stage of ARRAY_MULTI, cleared stages marked from DataSave. The
 * result code of a played stage names the stage to play next.
 */
public class Select01Activity extends AppCompatActivity {
    Intent intent;
    TypedArray typedArray;
    int length;
    /**
     * Stays 0 when the caller sends no size, which makes every button 0 by 0 pixels.
     */
    int full_width = 0;
    int full_height = 0;
    LinearLayout stageList01;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select01);

        //画面を縦向きで固定
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //AdMob
        // 広告
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // メインアクティビティから全画面サイズを受け取る
        intent = getIntent();
        full_width = intent.getIntExtra("full_width", 0);
        full_height = intent.getIntExtra("full_height", 0);

        // Only the count is kept, so the typed array can be recycled straight away.
        typedArray = getResources().obtainTypedArray(R.array.ARRAY_MULTI);
        length = typedArray.length();
        typedArray.recycle();
        stageList01 = findViewById(R.id.stageList01);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The buttons are built each time this screen is shown, so a stage cleared meanwhile is
        // marked.
        SharedPreferences pref = getSharedPreferences("DataSave", MODE_PRIVATE);
        // Clearing first stops each resume from appending a second set of buttons under the first.
        stageList01.removeAllViews();
        for (int i = 0; i < length; i++) {
            // A final copy is needed because the click listener below captures it. The loop
            // counter itself cannot be captured.
            final int stage = i;
            Button button = new Button(this);
            // Same keys as Correct01Activity saves: STAGE000, STAGE001, ...
            if (pref.getInt(String.format(Locale.US, "STAGE%03d", stage), 0) == 1) {
                // Labels count from 1, while preference keys and the stage extra count from 0.
                button.setText(getString(R.string.stage_cleared, stage + 1));
                button.setBackgroundColor(ContextCompat.getColor(this, R.color.stage_cleared));
            } else {
                button.setText(getString(R.string.stage_label, stage + 1));
            }
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startStage(stage);
                }
            });
            // For a 300 by 500 screen this gives 200 by 50 pixels with a top margin of 10, the
            // integer divisions rounding down.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(full_width * 2 / 3, full_height / 10);
            params.topMargin = full_height / 50;
            stageList01.addView(button, params);
        }
    }

    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Stage001Activity returns stage + 1 after a correct answer and stage after a wrong one.
        // 0 (also RESULT_CANCELED) or a stage past the last stays on this screen.
        if (requestCode == 1000 && resultCode > 0 && resultCode < length) {
            startStage(resultCode);
        }
    }
    /**
     * The stage is a 0-based index into ARRAY_MULTI. The callers keep it in range: taps only from
     * 0 to length - 1, results only from 1 to length - 1.
     */
    private void startStage(int stage) {
        intent = new Intent(getApplication(), Stage001Activity.class);
        intent.putExtra("stage", stage);
        startActivityForResult(intent, 1000);
    }
}
