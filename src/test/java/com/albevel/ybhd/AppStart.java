package com.albevel.ybhd;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StandInServer;

/**
 * The app's start, with Robolectric as its host (surefire's name patterns leave it out of the tests):
 * the stand-in server, then MyApp and the launcher activity; saves target/start.png and prints the texts on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Activity activity = Screen.launch();
        // One looper pass lets posted start work run before the texts are read.
        Screen.await(() -> true);
        System.out.println(activity.getClass().getSimpleName() + ": " + Screen.texts(activity.getWindow().getDecorView()));
        // The file goes under target, which must already exist.
        System.out.println("screen: " + Screen.png(activity, "start"));
    }
}
