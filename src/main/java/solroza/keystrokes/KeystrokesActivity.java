/*
 * Screen that offers its key presses to a keystrokes plugin instance it owns, under the id
 * solroza.keystrokes.
 */
package solroza.keystrokes;

import android.app.Activity;
import android.view.KeyEvent;

public class KeystrokesActivity extends Activity {
    private final keystrokes plugin = new keystrokes();

    // Hands each key press to the plugin; the back key still closes the screen.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a Boolean true reply consumes the key; null or any other reply falls through to the
        // default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK && Boolean.TRUE.equals(plugin.onMessage("solroza.keystrokes", event)))
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
