/*
 * Opens the splash screen under Robolectric and checks which screen it routes to on a first start
 * and on a later one, moving the main looper's clock forward so that the splash's delayed routing
 * runs.
 */
package com.example.me.weizai;

import com.example.me.weizai.Main.Main_LoginActivity;
import com.example.me.weizai.Main.Main_QiDongActivity;
import com.example.me.weizai.Main.Main_WelcomeActivity;

import android.os.Looper;

import org.junit.Test;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {
    /**
     * Moves the main looper's clock 2 s forward, so anything the splash has posted with a delay of
     * up to 2 s runs before nextScreen is read.
     */
    private static void splashWait() {
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
    }

    /** J1, J2: the first start shows the welcome screen, which leads to login; the next start goes to login. */
    @Test
    public void firstStartWelcomesThenLogsIn() {
        Main_QiDongActivity splash = open(Main_QiDongActivity.class);
        splashWait();
        assertEquals("Main_WelcomeActivity", nextScreen(splash));
        Main_WelcomeActivity welcome = open(Main_WelcomeActivity.class);
        welcome.findViewById(R.id.cardview_enter).performClick();
        assertEquals("Main_LoginActivity", nextScreen(welcome));

        // This second start runs in the same test as the first, so it sees the state the first
        // pass left behind; the assertion expects login this time, not the welcome screen.
        Main_QiDongActivity again = open(Main_QiDongActivity.class);
        splashWait();
        assertEquals("Main_LoginActivity", nextScreen(again));
    }
}
