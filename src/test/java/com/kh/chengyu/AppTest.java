/*
 * Base class for the Robolectric tests. Before each test it starts or reuses the loopback game
 * server and drains its queue, sets the device's ANDROID_ID, and lets MediaPlayer prepare any
 * source. launch() builds the home screen, optionally as already agreed. fields() flattens a
 * recorded request into one string for asserts.
 */
package com.kh.chengyu;

import android.content.Context;
import android.provider.Settings;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import okhttp3.mockwebserver.RecordedRequest;
import stub.server.GameServer;

@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected GameServer server;

    @Before
    public void startDevice() throws Exception {
        // This must run before HttpManager is first loaded, because start() sets the baseUrl
        // property that HttpManager reads.
        server = GameServer.start();
        setAndroidId("device-1");
        // Every data source reports a 1000 ms track with no prepare delay, so the music player can
        // prepare and start.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    protected void setAndroidId(String androidId) {
        // Tests change this to see how the app behaves with another id or with an empty one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
    }

    /** Launches the home screen; agreed marks the first-start agreement as given before. */
    protected ActivityController<MainActivity> launch(boolean agreed) {
        if (agreed) {
            // Writing FIRST_START as false marks the agreement as already given. apply() updates
            // memory at once, so the activity built next reads it.
            RuntimeEnvironment.getApplication().getSharedPreferences("NB_FIRST_START", Context.MODE_PRIVATE)
                    .edit().putBoolean("FIRST_START", false).apply();
        }
        // setup() runs the activity through create, start, resume and visible.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The request's path and the named fields of its JSON body, joined by '|'. */
    protected static String fields(RecordedRequest request, String... names) {
        StringBuilder text = new StringBuilder(request.getPath());
        JsonObject body = GameServer.body(request);
        for (String name : names) {
            // A missing name appends the text null. Values go through getAsString, so true and 500
            // both read as plain text.
            text.append('|').append(body.has(name) ? body.get(name).getAsString() : null);
        }
        return text.toString();
    }
}
