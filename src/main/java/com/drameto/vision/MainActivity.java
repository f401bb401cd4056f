/*
 * Start screen whose two buttons open CameraActivity or show an interstitial, plus a launcher
 * intent if the preference allows it. A banner ad, push registration and an ad message manager run
 * alongside. AdConfig is filled in when the class loads, before any instance uses the ad code. The
 * banner and manager follow the lifecycle: paused and warmed up in onPause, resumed and cleared in
 * onResume, then cancelled, released and destroyed in onDestroy.
 */
package com.drameto.vision;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.funnyeasy.lib.AdConfig;
import com.funnyeasy.lib.AdManager;
import com.funnyeasy.lib.Launcher;
import com.funnyeasy.lib.MyPushIntentService;
import com.funnyeasy.lib.PrefsUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;
import com.spec.kompsa.night.vision.simulated.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class MainActivity extends Activity {

    private ImageButton startButton;
    private ImageButton moreButton;
    private AdView adView;
    private AdManager messageHelper;

    static {
        // Runs once at class load, so these values are set before onCreate builds the manager or
        // the banner.
        AdConfig.imageSuffix = ".img";
        AdConfig.mainAdId = "YOUR_MAIN_AD_UNIT_ID";
        AdConfig.secondaryAdId = "YOUR_SECONDARY_AD_UNIT_ID";
        AdConfig.appName = "Example Studio";
        AdConfig.debugLog = false;
    }

    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btnStart) {
                Intent startIntent = new Intent(MainActivity.this,
                        CameraActivity.class);
                startActivity(startIntent);
            } else if (v.getId() == R.id.btnMore) {

                // The interstitial is shown on every More tap. The launcher starts only when the
                // preference is enabled.
                MobileCore.showInterstitial(MainActivity.this, null);

                if (PrefsUtil.isEnabled(MainActivity.this)) {
                    Launcher.start(Launcher.createIntent(
                            MainActivity.this,
                            "YOUR_APP_ID"));

                }
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.aty_main);

        messageHelper = new AdManager(this);
        // Prefs are set up here in onCreate, before either button can be tapped.
        PrefsUtil.init(this);


        LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.adlayout);

        // 创建广告
        adView = new AdView(this);
        // The unit id is the publisher id joined to the banner id with a slash.
        adView.setAdUnitId(AdConfig.publisherId + "/"
                + "YOUR_BANNER_AD_UNIT_ID");
        adView.setAdSize(AdSize.g);
        mainLayout.addView(adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void b() {
                super.b();
            }
        });
        AdRequest request = new AdRequest.Builder()
                .build();
        adView.loadAd(request);

        // Push is enabled and given its intent service class before onAppStart is called.
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.enable();

        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);

        PushAgent.getInstance(this).onAppStart();

        // The registration id is logged only when debugLog is on, and the static block turns it
        // off.
        if (AdConfig.debugLog)
            Log.v("MainActivity", "uutoken = "
                    + UmengRegistrar.getRegistrationId(this));

        startButton = (ImageButton) this.findViewById(R.id.btnStart);
        startButton.setOnClickListener(clickListener);

        moreButton = (ImageButton) this.findViewById(R.id.btnMore);
        moreButton.setOnClickListener(clickListener);

    }

    @Override
    protected void onDestroy() {
        // Pending manager messages are cancelled and the shared manager released before the banner
        // is destroyed.
        messageHelper.cancelMessages();
        AdManager.release();

        // 销毁AdView
        adView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);

        AdManager.warmUp();
        adView.pause();
        super.onPause();

    }

    @Override
    protected void onResume() {

        super.onResume();
        MobclickAgent.onResume(this);

        // Clears the manager's ad-showing state each time this screen returns.
        messageHelper.clearAdShowing();
        // 重启AdView
        adView.resume();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish this activity directly. It
        // only sends message 3 to the manager's handler.
        messageHelper.getHandler().sendEmptyMessage(3);
    }
}
