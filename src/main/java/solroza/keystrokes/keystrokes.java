/*
 * Turns key events relayed through Cordova's plugin messaging into text for a JavaScript listener.
 * The page registers a callback via execute, and onMessage converts each KeyEvent sent under id
 * solroza.keystrokes into a string for it. Shift state is static and carries between events until
 * a character key clears it.
 */
package solroza.keystrokes;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;

public class keystrokes extends CordovaPlugin {
    /**
     * Static, so only the latest register call receives events; null before register and after
     * unregister.
     */
    public static CallbackContext callback;
	private static Context context;
	private static boolean lastWasShift = false;
	private static boolean ignoreShift = false;

	@Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
		lastWasShift = false;
		ignoreShift = false;
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        if ("register".equals(action)) {
            callback = callbackContext;
        } else if ("unregister".equals(action)) {
            callback = null;
        } else if ("showActivity".equals(action)) {
        	  // Starting an activity from the application context requires FLAG_ACTIVITY_NEW_TASK,
        	  // set below.
        	  context = cordova.getActivity().getApplicationContext();
        	  Intent intent = new Intent(context, KeystrokesActivity.class);
			  intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
              context.startActivity(intent);
		} else {
			// Returning false tells Cordova the action is unknown.
			return false;
		}
        return true;
    }

    @Override
    public Object onMessage(String id, Object data) {
        if (data instanceof KeyEvent && id.equals("solroza.keystrokes")) {
            if (callback != null) {
                KeyEvent event = (KeyEvent) data;
                String str = "";
				
                if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
                    str = "ENTER";
				
                else if (event.getKeyCode() == KeyEvent.KEYCODE_SHIFT_LEFT)
				  lastWasShift = true;
				  
                else if (event.getUnicodeChar() != 0) {
                    str = Character.toString((char) event.getUnicodeChar());
					if (!str.trim().equals("") && (str == str.toUpperCase()))
						ignoreShift = true;
					
					// Example: left shift then 'a' yields "A"; both flags are then cleared, so
					// shift affects just the next character.
					if (lastWasShift && !ignoreShift)
						str = str.toUpperCase();
					
					ignoreShift = false;
					lastWasShift = false;
				}

                // Keys with no character produce an empty string and are dropped.
                if (!str.equals("")) {
                    PluginResult dataResult = new PluginResult(PluginResult.Status.OK, str);
                    // Keeping the callback lets the same handler receive every later key.
                    dataResult.setKeepCallback(true);
                    callback.sendPluginResult(dataResult);
                }
            }
            // Matching messages are consumed even when no callback is registered.
            return true;
        } else {
            return super.onMessage(id, data);
        }
    }
}
