/*
 * Robolectric tests that launch MainActivity and reach its Cordova plugin manager. They check that
 * the configuration registers the keystrokes plugin and that a register call stores its callback.
 */
package de.solroza.order840;

import static org.junit.Assert.*;

import android.view.ViewGroup;

import org.apache.cordova.PluginManager;
import org.apache.cordova.engine.SystemWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import solroza.keystrokes.keystrokes;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    public static PluginManager start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Cordova web view is taken as the first child of the content view. KeystrokesTest
        // reuses this method to get a live plugin.
        return ((SystemWebView) content.getChildAt(0)).getCordovaWebView().getPluginManager();
    }

    @Test
    public void configRegistersKeystrokesPlugin() {
        PluginManager plugins = start();
        assertTrue(plugins.getPlugin("keystrokes") instanceof keystrokes);
        plugins.exec("keystrokes", "register", "keystrokes1", "[]");
        // register keeps the callback whose id was passed in the static keystrokes.callback field.
        assertEquals("keystrokes1", keystrokes.callback.getCallbackId());
    }
}
