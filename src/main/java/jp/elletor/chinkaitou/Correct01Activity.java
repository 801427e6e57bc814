/*
 * Shows the answer screen after a correct pick. It records the cleared stage in the "DataSave"
 * preferences, looks up that stage's string array and shows its explanation entry, loads a banner
 * ad, and reveals the return button two seconds later. The stage index comes from the "stage"
 * extra sent by the question screen, which launched this screen with request code 1000.
 */
package jp.elletor.chinkaitou;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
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

public class Correct01Activity extends AppCompatActivity {
    Intent intent;
    TypedArray typedArray;
    int length;
    int resourceId;
    String[] qword1;
    TextView kaitoutext01, returntext01;
    int stage;
    String stageNum;
    ImageButton return01;
    ImageView image00, seikai01;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_correct01);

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
        intent = getIntent();
        stage = intent.getIntExtra("stage", 0);


        SharedPreferences pref = getSharedPreferences(
                "DataSave", MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();

        // Zero-pads the stage to three digits for the preference key: 7 becomes "STAGE007", 42
        // becomes "STAGE042", and 123 stays "STAGE123".
        if (stage < 10) {
            stageNum = "STAGE00" + String.valueOf(stage);
        } else if (stage < 100) {
            stageNum = "STAGE0" + String.valueOf(stage);
        } else {
            stageNum = "STAGE" + String.valueOf(stage);
        }
        // The value 1 marks the stage as cleared; apply writes in the background, so onCreate does
        // not wait for storage.
        editor.putInt(stageNum, 1);
        editor.apply();

        typedArray = getResources().obtainTypedArray(R.array.ARRAY_MULTI);
        length = typedArray.length();
        // ARRAY_MULTI holds one string-array resource per stage, so entry number stage is the id
        // of that stage's question array.
        resourceId = typedArray.getResourceId(stage, 0);
        typedArray.recycle();
        qword1 = getResources().getStringArray(resourceId);
        // Entry 6 is the explanation shown here; entries 0 to 5 are read by the question screen.
        kaitoutext01.setText(qword1[6]);

        return01 = findViewById(R.id.return01);
        returntext01 = findViewById(R.id.returntext01);
        // Runs the visibility change on the UI thread 2000 ms later.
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
                // Clears the images before finishing so these views stop holding their drawables.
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
