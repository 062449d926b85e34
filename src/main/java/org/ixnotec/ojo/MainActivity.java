/*
 * Hosts the main screen of a streaming app. Bottom navigation swaps fragments in one container, a
 * sliding PlayerPanel mirrors playback, and a banner rotates ads loaded through MainViewModel.
 * onStart starts and binds MusicService and registers a connectivity receiver; onStop undoes both
 * and stops the service only when nothing is playing or buffering. While offline, the receiver
 * runs playbackMonitor every second on the UI thread; the monitor stops the player once it is idle
 * or buffering, then shuts its own scheduler down. mBoundedMusic and musicService are set together
 * by the service connection and cleared together on stop or disconnect.
 */
package org.ixnotec.ojo;

import static android.Manifest.permission.POST_NOTIFICATIONS;
import static android.os.Build.VERSION.SDK_INT;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationBarView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.squareup.picasso.Picasso;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.ixnotec.ojo.mainactivity.IFragmentComm;
import org.ixnotec.ojo.mainactivity.fragments.ContactFragment;
import org.ixnotec.ojo.mainactivity.fragments.NewsFeedFragment;
import org.ixnotec.ojo.mainactivity.fragments.ScheduleFragment;
import org.ixnotec.ojo.mainactivity.fragments.SingleNewsFragment;
import org.ixnotec.ojo.mainactivity.fragments.YouTubeFragment;
import org.ixnotec.ojo.mainactivity.viewmodel.MainViewModel;
import org.ixnotec.ojo.responseDTO.AddImgSrcDTO;
import org.ixnotec.ojo.responseDTO.NewsFeedResponseDto;

public class MainActivity extends AppCompatActivity implements MusicService.MusicServiceCallbacks, MetadataService.MetadataServiceCallbacks, PlayerPanel.TogglePlayingListener, IFragmentComm, IFragmentComm.INewsFragClick, NavigationBarView.OnItemSelectedListener {

    /**
     * Log tag shared by every message from this activity.
     */
    private final String TAG = "StationActivity";
    private MainViewModel mMainViewModel;

    /**
     * Close button of the ad banner; it hides the banner layout and both images.
     */
    ImageView crossImg;
    /**
     * Rotates the ads every 120 s; it is cancelled in onBackPressed and onDestroy.
     */
    CountDownTimer adCountDownTimer;
    ImageView addImg;

    private View noConnectionOverlay;
    private BottomNavigationView mBnvHome;
    private SlidingUpPanelLayout playerLayout;
    /**
     * Kept after onStop clears musicService, so onTogglePlaying can fetch the service instance
     * again.
     */
    private MusicService.LocalBinder mLocalBinder;
    private MusicService musicService;
    private PlayerPanel playerPanel;
    private RelativeLayout mFragContainer, mAdLayout;
    private FragmentTransaction mFragTransaction;

    /**
     * Read before musicService is touched in setSource, the receiver and the monitor;
     * onTogglePlaying recomputes it from the running service list.
     */
    private boolean mBoundedMusic;
    /**
     * Drives playbackMonitor while there is no connection; null whenever no monitor runs.
     */
    private ScheduledExecutorService ses;

    /**
     * Link opened when the ad image is tapped; it is replaced on each rotation.
     */
    String addLink = "";
    /**
     * Position in the ad list; it wraps to 0 after the last ad.
     */
    int index = 0;

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity starts; the grant result is ignored.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {

            });

    public MainActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        setContentView(R.layout.activity_main);
        // Must come first: it creates mMainViewModel, which authorsObserver needs.
        initComponents();

        // Authors are observed only when the device is online at creation; offline, the user is
        // asked to restart instead.
        if (Utils.isDataConnected(this)) {
            authorsObserver(mMainViewModel);
        } else {
            Toast.makeText(this, "Please connect internet and restart.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart");

        // POST_NOTIFICATIONS is a runtime permission only from TIRAMISU on; both branches for the
        // non-granted case request it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onStart: Notifications are granted");
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, POST_NOTIFICATIONS)) {
                // No rationale UI is shown; the permission is requested directly
                launchNotificationPermission();
            } else {
                // Directly ask for the permission
                launchNotificationPermission();
            }
        }

        playerPanel.collapse();

        // Starting the service before binding lets it outlive the unbind in onStop while a stream
        // plays; from O on this has to be a foreground-service start.
        Intent mIntent = new Intent(this, MusicService.class);
        if (SDK_INT >= Build.VERSION_CODES.O) {
            ApiCompat.startForegroundService(this, mIntent);
        } else {
            startService(mIntent);
        }

        // Binding leads to musicConnection.onServiceConnected, which sets musicService and
        // mBoundedMusic.
        bindService(mIntent, musicConnection, Context.BIND_AUTO_CREATE);

        // From TIRAMISU on, the receiver is registered with an explicit export flag through
        // ApiCompat; older versions use the plain overload.
        if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ApiCompat.registerReceiver(
                    this,
                    networkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                    ContextCompat.RECEIVER_EXPORTED
            );
        } else {
            registerReceiver(
                    networkReceiver,
                    new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            );
        }
    }

    public void launchNotificationPermission() {
        requestPermissionLauncher.launch(POST_NOTIFICATIONS);
    }

    /**
     * Scans the running services by class name and returns true as soon as one matches
     * MusicService, false otherwise.
     */
    private boolean isMyServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(
                ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(
                Integer.MAX_VALUE)) {
            if (MusicService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Pairs with the single registration made in each onStart.
        unregisterReceiver(networkReceiver);

        if (mBoundedMusic) {

            // Idle playback unbinds and stops the service and removes its notification. Active
            // playback only unbinds, so the stream keeps playing in the background.
            if (!musicService.isPlayingOrBuffering()) {
                unbindService(musicConnection);
                NotificationManager mNotificationManager = (NotificationManager) getBaseContext().getSystemService(
                        Context.NOTIFICATION_SERVICE);
                mNotificationManager.cancel(Constants.NOTIFICATION_ID.FOREGROUND_SERVICE);
                stopService(new Intent(getBaseContext(), MusicService.class));
            } else {
                unbindService(musicConnection);

            }
            // Cleared so that setSource, the receiver and the monitor no longer reach the unbound
            // service.
            mBoundedMusic = false;
            musicService = null;

        }
    }

    @Override
    public void onBackPressed() {
        // The ad rotation is cancelled on every back press, whatever the press then does.
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
        // "NEWSFEED" is the tag startAddFragment gives the news detail view. Back first closes
        // that view, then collapses an expanded player panel, and only then falls through to the
        // default behaviour.
        SingleNewsFragment singleNewsFragment = (SingleNewsFragment) getSupportFragmentManager().findFragmentByTag("NEWSFEED");

        if (singleNewsFragment != null && singleNewsFragment.isVisible()) {
            getSupportFragmentManager().beginTransaction().remove(singleNewsFragment).commit();
        } else {
            if (playerPanel != null && playerPanel.expanded()) {
                playerPanel.collapse();
            } else {
                super.onBackPressed();
            }
        }
    }

    private void initComponents() {
        noConnectionOverlay = findViewById(R.id.no_connection);
        mBnvHome = findViewById(R.id.navigation);
        playerLayout = findViewById(R.id.sliding_layout);
        mFragContainer = findViewById(R.id.rl_frag_container);
        mAdLayout = findViewById(R.id.lyt_ad);
        playerPanel = new PlayerPanel(playerLayout, this, this);
        crossImg = findViewById(R.id.cross);
        addImg = findViewById(R.id.addImg);
        // Hides the banner only; the rotation timer is not cancelled here.
        crossImg.setOnClickListener(v -> {
            mAdLayout.setVisibility(View.GONE);
            crossImg.setVisibility(View.GONE);
            addImg.setVisibility(View.GONE);
        });
        addImg.setOnClickListener(view -> {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(addLink)));
        });
        // Scoped to this activity, so the same view model instance survives configuration changes.
        mMainViewModel = new ViewModelProvider(this).get(MainViewModel.class);
        // The station screen is the initial content of the container.
        startReplaceFragment(StationFragment.getInstance(null));
        mBnvHome.setOnItemSelectedListener(this);
        BottomNavigationViewHelper.removeShiftMode(mBnvHome);
        // The ad list decides which image URL is requested; the image result comes back through
        // the getAddSrcDto observer.
        addObserver(mMainViewModel);
        addSrcObserver(mMainViewModel);
    }

    private void addObserver(MainViewModel mainViewModel) {
        mainViewModel.getAddDto().observe(this, addResponseDTOS -> {
            // Each non-empty emission shows the banner and begins at the current index.
            if (addResponseDTOS != null && addResponseDTOS.size() > 0) {
                mAdLayout.setVisibility(View.VISIBLE);

                addLink = addResponseDTOS.get(index).getLink();
                // The first wp attachment href is passed to getAddSrc, whose result reaches
                // addSrcObserver and is shown in addImg.
                String attrHref = addResponseDTOS.get(index).getLinks().getWpAttachment().get(0).getHref();

                mainViewModel.getAddSrc(attrHref);

                // Counts 120000 ms in 1000 ms ticks and does nothing per tick. onFinish moves to
                // the next ad and restarts the same timer, so ads rotate every two minutes until
                // it is cancelled.
                adCountDownTimer = new CountDownTimer(120000, 1000) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        index++;
                        // With three ads, index runs 0, 1, 2 and then back to 0.
                        if (index == addResponseDTOS.size()) {
                            index = 0;
                        }
                        addLink = addResponseDTOS.get(index).getLink();
                        mainViewModel.getAddSrc(addResponseDTOS.get(index).getLinks().getWpAttachment().get(0).getHref());
                        this.start();
                    }
                }.start();
            }
        });
    }

    private void addSrcObserver(MainViewModel mainViewModel) {
        mainViewModel.getAddSrcDto().observe(this, new Observer<List<AddImgSrcDTO>>() {
            @Override
            public void onChanged(List<AddImgSrcDTO> addImgSrcDTOS) {
                if (addImgSrcDTOS != null && addImgSrcDTOS.size() > 0) {
                    // Only the full-size source URL of the first entry is used; Picasso loads it
                    // asynchronously into addImg.
                    String srcImg = addImgSrcDTOS.get(0).getMediaDetails().getSizes().getFull().getSourceUrl();
                    addImg.setVisibility(View.VISIBLE);
                    Picasso.get().load(srcImg).into(addImg);
                    crossImg.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void authorsObserver(MainViewModel mainViewModel) {
        mainViewModel.getmAuthors().observe(this, authorResDTOS -> {
            // Each emitted author list is stored back in the view model through setmArrAuthors.
            mMainViewModel.setmArrAuthors(authorResDTOS);
        });
    }

    @Override
    public void setSource(int stream) {
        Log.d(TAG, "setSource");

        // Bounded to service
        if (!mBoundedMusic) return;

        // Already playing stream
        if (stream == musicService.getMetadataService().getCurrentStation()) return;

        // A different station is recorded on the metadata service, playback starts, and the
        // container gets bottom room for the player panel.
        musicService.getMetadataService().setCurrentStation(stream);
        musicService.play();
        addMargin();
    }

    private void addMargin() {
        // A 66 dp bottom margin keeps fragment content clear of the collapsed player panel.
        // onStreamLoadFailure and onServiceStop reset it to 0. The cast requires the container's
        // parent to be a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFragContainer.getLayoutParams();
        lp.setMargins(
                0,
                0,
                0,
                Utils.dpToPx(66, this));
        mFragContainer.setLayoutParams(lp);
    }

    @Override
    public void setPlaying(Boolean isPlaying) {
        // Runs through runOnUiThread because views may only be changed on the main thread,
        // whichever thread the service calls from.
        runOnUiThread(() -> playerPanel.setPlaying(isPlaying));
    }

    @Override
    public void onStreamLoadFailure() {
        runOnUiThread(() -> {
            playerPanel.hide();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFragContainer.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mFragContainer.setLayoutParams(lp);
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.stream_failure), Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void onServiceStop() {
        runOnUiThread(() -> {
            playerPanel.hide();
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFragContainer.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            mFragContainer.setLayoutParams(lp);
        });
    }

    @Override
    public void onTogglePlaying() {
        // The bound state is rebuilt from the running service list, and musicService is fetched
        // again from the kept binder if onStop cleared it.
        mBoundedMusic = isMyServiceRunning();
        if (musicService == null)
            musicService = mLocalBinder.getServiceInstance();

        if (mBoundedMusic) {
            if (musicService.isPlaying()) {
                musicService.pause();
            } else {
                musicService.play();
            }
        }
    }

    @Override
    public void onNewMetadata(NowPlaying publish, int station) {
        runOnUiThread(() -> {
            playerPanel.reveal();
            playerPanel.updateFromNowPlaying(publish, station);
        });
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Each known item replaces the container's content and returns true so the item shows as
        // selected; unknown ids return false.
        switch (item.getItemId()) {
            case R.id.nav_contact:
                startReplaceFragment(ContactFragment.getInstance(null));
                return true;
            case R.id.nav_news_feed:
                startReplaceFragment(NewsFeedFragment.getInstance(null));
                return true;
            case R.id.nav_schedule:
                startReplaceFragment(ScheduleFragment.getInstance(null));
                return true;
            case R.id.nav_station:
                StationFragment stationFragment = new StationFragment();
                startReplaceFragment(StationFragment.getInstance(null));
                stationFragment.setFragComm(this);
                return true;
            case R.id.nav_youtube:
                startReplaceFragment(YouTubeFragment.getInstance(null));
                return true;
        }
        return false;
    }

    private void startReplaceFragment(Fragment frag) {
        // Replace removes everything in the container, including a news detail view added by
        // startAddFragment.
        mFragTransaction = getSupportFragmentManager().beginTransaction();
        mFragTransaction.replace(R.id.rl_frag_container, frag);
        mFragTransaction.commit();
    }

    private void startAddFragment(Fragment frag) {
        mFragTransaction = getSupportFragmentManager().beginTransaction();
        // Adds on top of the current fragment instead of replacing it, under the tag that
        // onBackPressed looks for.
        mFragTransaction.add(R.id.rl_frag_container, frag, "NEWSFEED");
        mFragTransaction.commit();
    }

    @Override
    public void newsFeedClick(NewsFeedResponseDto newsFeedResponseDto) {
        Bundle mBundle = new Bundle();
        // The news item travels as a Parcelable under KEY_NEWS_FEED_DTO.
        mBundle.putParcelable(Constants.IKeyBundle.KEY_NEWS_FEED_DTO, newsFeedResponseDto);
        startAddFragment(SingleNewsFragment.getInstance(mBundle));
    }

    @Override
    public void newsShareClick(String txtForShare) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, txtForShare);
        sendIntent.setType("text/plain");
        // A null chooser title still shows the system chooser, so the user picks the target app
        // each time.
        Intent shareIntent = Intent.createChooser(sendIntent, null);
        startActivity(shareIntent);
    }

    private final ServiceConnection musicConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mBoundedMusic = true;
            mLocalBinder = (MusicService.LocalBinder) service;
            musicService = mLocalBinder.getServiceInstance();
            // Callbacks and metadata listener are registered before the panel reads the state, so
            // later changes also reach the panel.
            musicService.setCallbacks(MainActivity.this);
            playerPanel.setPlaying(musicService.isPlaying());
            musicService.getMetadataService().register(MainActivity.this);

            // If already playing on open
            int mStationPlaying = musicService.getMetadataService().getCurrentStation();
            // -1 means no station is selected. Otherwise the activity was reopened during
            // playback, so the panel and margin are restored from the current metadata.
            if (mStationPlaying != -1) {
                playerPanel.reveal();
                playerPanel.updateFromNowPlaying(musicService.getMetadataService().getCurrentMetadata(), mStationPlaying);
                addMargin();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the service's process is lost, so the reference is dropped.
            mBoundedMusic = false;
            musicService = null;
        }
    };

    private final Runnable playbackMonitor = new Runnable() {

        @Override
        public void run() {

            boolean dataConnected = Utils.isDataConnected(MainActivity.this);

            // Nothing happens while data is available; the scheduler keeps calling until the
            // receiver shuts it down.
            if (!dataConnected) {

                // Check if MediaPlayer is buffering before stopping
                if (!mBoundedMusic || !musicService.isPlayingOrBuffering() ||
                        musicService.isBuffering()) {

                    // The condition holds when the service is unbound, idle or buffering. Bound
                    // and playing from its buffer keeps the monitor waiting; once the buffer runs
                    // dry and the player buffers, it is stopped and failure is reported.
                    if (mBoundedMusic) {
                        // Read before stopping: a stopped player is idle, no longer buffering.
                        boolean buffering = musicService.isBuffering();
                        musicService.stop();

                        // Notify user of stream failure
                        if (buffering) {
                            onStreamLoadFailure();
                        }
                    }

                    // Stop runnable
                    if (ses != null) {
                        // Shutting the executor ends the fixed-rate task; null lets the receiver
                        // start a new one on the next loss.
                        ses.shutdown();
                        ses = null;
                    }
                }
            }
        }
    };

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Loss shows the overlay and starts the monitor; return of the connection hides the
            // overlay, stops the monitor and shows the panel again.
            if (!Utils.isDataConnected(context)) {
                noConnectionOverlay.setVisibility(View.VISIBLE);

                // Start runnable to monitor if music stops playing. It runs on the main thread,
                // the only one the player may be asked from. A monitor still running is replaced.
                if (ses != null) ses.shutdown();
                ses = Executors.newSingleThreadScheduledExecutor();
                ses.scheduleAtFixedRate(() -> runOnUiThread(playbackMonitor), 0, 1, TimeUnit.SECONDS);

            } else {

                // The panel is revealed again only when the service is bound and a station is
                // selected.
                if(mBoundedMusic && musicService.getMetadataService().getCurrentStation() != -1){
                    playerPanel.reveal();
                }

                // Make sure runnable is not already running
                if (ses != null) {
                    ses.shutdown();
                    ses = null;
                }

                // Fade out the visible no-connection view
                if (noConnectionOverlay.getVisibility() != View.GONE) {
                    // Fades from 0.85 to 0 alpha over 1000 ms; the GONE change is posted after the
                    // same 1000 ms so the view goes away as the fade ends.
                    AlphaAnimation a = new AlphaAnimation(0.85f, 0.0f);
                    a.setDuration(1000);
                    noConnectionOverlay.setAnimation(a);
                    new Handler().postDelayed(() -> noConnectionOverlay.setVisibility(View.GONE), 1000);
                }
            }
        }
    };

    /**
     * Parses a certificate file at a relative path as X.509 and prints its subject. Failures
     * inside the try are printed and swallowed, so only getInstance can throw out of this method.
     */
    public void printCaCertificate() throws Exception {
        CertificateFactory cf = CertificateFactory.getInstance("X.509");

        try (InputStream caInput = new BufferedInputStream(new FileInputStream("alphasslrootcabundle.crt"))) {
            Certificate ca = cf.generateCertificate(caInput);
            System.out.println("ca=" + ((X509Certificate) ca).getSubjectDN());
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The timer restarts itself in onFinish, so it keeps running after the activity is gone
        // unless it is cancelled here.
        if (adCountDownTimer != null) {
            adCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
