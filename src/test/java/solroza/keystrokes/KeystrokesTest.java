/*
 * Tests the keystrokes plugin end to end. Each test registers a recording callback, opens
 * KeystrokesActivity through the showActivity action, types keys and checks which strings reach
 * the callback. The second test also covers unregistering, the back key, messages for another id
 * and unknown actions.
 */
package solroza.keystrokes;

import static android.view.KeyEvent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import de.solroza.order840.MainActivityTest;

@RunWith(RobolectricTestRunner.class)
public class KeystrokesTest {
    private final List<String> sent = new ArrayList<>();
    /**
     * Records each message the plugin sends. It fails the test if a result would release the
     * callback, because every key result must keep it open.
     */
    private final CallbackContext recorder = new CallbackContext("keystrokes1", null) {
        @Override
        public void sendPluginResult(PluginResult result) {
            assertTrue(result.getKeepCallback());
            sent.add(result.getStrMessage());
        }
    };
    /**
     * Each test instance starts a fresh MainActivity and takes its plugin.
     */
    private final CordovaPlugin plugin = MainActivityTest.start().getPlugin("keystrokes");

    private Activity showActivity() throws Exception {
        plugin.execute("register", new JSONArray(), recorder);
        plugin.execute("showActivity", new JSONArray(), recorder);
        // The plugin starts the screen through an intent. The test takes that started intent and
        // builds the activity from it, so the launch request the plugin made is what actually
        // runs.
        return Robolectric.buildActivity(KeystrokesActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static void type(Activity activity, int... keyCodes) {
        for (int keyCode : keyCodes) {
            // Every key is sent as a down event followed by an up event.
            activity.dispatchKeyEvent(new KeyEvent(ACTION_DOWN, keyCode));
            activity.dispatchKeyEvent(new KeyEvent(ACTION_UP, keyCode));
        }
    }

    @Test
    public void typedKeysReachRegisteredCallback() throws Exception {
        type(showActivity(), KEYCODE_SHIFT_LEFT, KEYCODE_DPAD_LEFT, KEYCODE_A, KEYCODE_B, KEYCODE_1, KEYCODE_ENTER);
        // Shift and the arrow key send nothing. Shift capitalises only the next letter, so A is
        // upper case and b lower case, and Enter arrives by its name.
        assertEquals(List.of("A", "b", "1", "ENTER"), sent);
    }

    @Test
    public void unregisteredBackOtherIdAndUnknownAction() throws Exception {
        Activity activity = showActivity();
        assertTrue(plugin.execute("unregister", new JSONArray(), recorder));
        // With the callback removed, the A press sends nothing and back still finishes the screen.
        type(activity, KEYCODE_A, KEYCODE_BACK);
        assertTrue(activity.isFinishing());
        assertEquals(List.of(), sent);
        // onMessage answers null for an id other than solroza.keystrokes, and execute returns
        // false for an action it does not know.
        assertNull(plugin.onMessage("other", new KeyEvent(ACTION_DOWN, KEYCODE_A)));
        assertFalse(plugin.execute("unknown", new JSONArray(), recorder));
    }
}
