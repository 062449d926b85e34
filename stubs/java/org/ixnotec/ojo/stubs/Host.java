package org.ixnotec.ojo.stubs;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaFormat;
import android.os.Looper;

import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;


import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.squareup.picasso.PicassoProvider;

import org.ixnotec.ojo.AnalyticsService;
import org.ixnotec.ojo.MainActivity;
import org.ixnotec.ojo.MusicService;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part that Robolectric does not do by itself, as Android would do it for the app:
 * create Picasso's manifest provider, create AnalyticsService and MusicService and hand their
 * binders to bindService, then start the launcher activity. Used by the start and the tests.
 */
public final class Host {
    public MusicService musicService;
    public AnalyticsService analyticsService;
    public ActivityController<MainActivity> controller;

    public static Host start() {
        registerAacDecoder();
        useAndroidRetrofitPlatform();
        Host host = new Host();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class, "org.ixnotec.ojo.com.squareup.picasso");
        host.analyticsService = Robolectric.buildService(AnalyticsService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, AnalyticsService.class),
                host.analyticsService.onBind(new Intent(app, AnalyticsService.class)));
        host.musicService = Robolectric.buildService(MusicService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class),
                host.musicService.onBind(new Intent(app, MusicService.class)));
        // MainActivity asks ActivityManager whether MusicService runs, as Android would answer.
        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(app, MusicService.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setServices(java.util.Collections.singletonList(running));
        host.controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle(200);
        return host;
    }

    /**
     * Retrofit picks its Android platform (callbacks on the main thread, as on a phone) only on a
     * Dalvik VM. OkHttp reads the same property and keeps its JVM platform, so it is set only
     * while Retrofit's Platform class initialises.
     */
    private static void useAndroidRetrofitPlatform() {
        String vmName = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vmName);
        }
    }

    /**
     * Robolectric's host has no audio decoder; the stations' streams are AAC. This one consumes
     * its input and writes silence, as Robolectric's own API offers.
     */
    public static void registerAacDecoder() {
        MediaFormat format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                .setName("aac.decoder").setIsEncoder(false).setIsSoftwareOnly(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(false).build())
                .build());
        ShadowMediaCodec.addDecoder("aac.decoder", new ShadowMediaCodec.CodecConfig(65536, 65536, (in, out) -> {
            in.position(in.limit());
            out.put(new byte[Math.min(out.remaining(), 4096)]);
        }));
        MediaCodecUtil.clearDecoderInfoCache();
    }

    /**
     * Ends a run as the end of the app's process would: Firebase keeps its app and its instance-id
     * store in statics, which Robolectric keeps from one test to the next in this JVM.
     */
    public static void finish() {
        FirebaseApp.clearInstancesForTest();
        for (java.lang.reflect.Field field : FirebaseInstanceId.class.getDeclaredFields()) {
            if (java.lang.reflect.Modifier.isStatic(field.getModifiers())
                    && field.getType().getName().startsWith("com.google.firebase.iid.")) {
                try {
                    field.setAccessible(true);
                    field.set(null, null);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    public MainActivity activity() {
        return controller.get();
    }

    /**
     * Lets the main looper run for about ms milliseconds of real time, its clock moving with real
     * time, so that answers from background threads (OkHttp, Volley, ExoPlayer) are delivered.
     */
    public static void idle(long ms) {
        long last = System.currentTimeMillis();
        long end = last + ms;
        ShadowLooper.idleMainLooper();
        while (last < end) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
        }
    }

    /**
     * Idles until the condition holds, for at most ms milliseconds; returns whether it held.
     */
    public static boolean idleUntil(java.util.function.BooleanSupplier condition, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            idle(20);
        }
        return true;
    }
}
