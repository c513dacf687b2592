/*
 * Drives the plug-in host from a script under Robolectric: after setting up an activity and
 * running init, start and resume, play reads the file named by the session property. Lines
 * beginning with ! go to device, which runs lifecycle hooks, launches started activities, moves
 * native views or feeds store and remote-config data; all other lines become callCommand calls.
 * After setup and after each line, printEvents idles the main looper and prints the drained
 * events, so the output follows each line's effects.
 */
package org.ralnevo.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.InAppBillingService;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.galdetia.lib.PlayStoreOnDevice;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ralnevo.lib.core.IRalnevoNativeViewListener;
import org.ralnevo.lib.core.ralnevo;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import remoteconfig.StandInServer;

/**
 * Plays the game runtime's part: starts the plug-ins through the core on a Robolectric activity,
 * then reads the session file given by -Dsession line by line (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleSession {
    /**
     * Set once in play; device reads it to find activities started from it.
     */
    private Activity activity;

    @Test
    public void play() throws Exception {
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlayStoreOnDevice.install(activity);
        ralnevo.init(activity);
        ralnevo.onStart();
        ralnevo.onResume();
        printEvents();
        // A missing session property makes Paths.get throw NullPointerException.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("session")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            // The limit of 3 keeps spaces inside the JSON: "admob init {a: 1}" splits into
            // "admob", "init" and "{a: 1}"; a command line needs at least two words.
            String[] words = line.split("\\s+", 3);
            if (line.startsWith("!")) {
                // For "!frame 3 10 20" the action is "frame" and args is the whole rest, "3 10
                // 20", not just words[1].
                device(words[0].substring(1), words.length > 1 ? line.substring(words[0].length()).trim() : "");
            } else {
                JSONObject result = new JSONObject();
                boolean answer = ralnevo.callCommand(words[0], words[1],
                        new JSONObject(words.length > 2 ? words[2] : "{}"), result);
                System.out.println(words[0] + " " + words[1] + " -> " + answer + " " + result);
            }
            printEvents();
        }
    }

    /** The runtime's or the device's own action. */
    private void device(String action, String args) throws Exception {
        String[] words = args.split("\\s+", 2);
        switch (action) {
            case "pause": ralnevo.onPause(); break;
            case "resume": ralnevo.onResume(); break;
            case "stop": ralnevo.onStop(); break;
            case "start": ralnevo.onStart(); break;
            case "destroy": ralnevo.onDestroy(); break;
            case "back": System.out.println("back -> " + ralnevo.onBackPressed()); break;
            case "launch":
                // Takes the next recorded started intent off the shadow's list; null when none is
                // left.
                Intent intent = shadowOf(activity).getNextStartedActivity();
                System.out.println("launch " + (intent == null ? "nothing" : intent.getComponent().getClassName()));
                if (intent != null) {
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                            .asSubclass(Activity.class), intent).setup();
                }
                break;
            case "frame":
                // An unbound id gives null here, and the calls below then throw.
                IRalnevoNativeViewListener view = ralnevo.getNativeView(Integer.parseInt(words[0]));
                // With args "3 10 20", words holds "3" and "10 20", so xy is "10" and "20";
                // setFrame keeps the view's own width and height, so only its position moves.
                String[] xy = words[1].split("\\s+");
                view.setFrame(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]), view.getWidth(), view.getHeight());
                System.out.println("frame " + words[0] + " width " + view.getWidth() + " height " + view.getHeight());
                break;
            case "store": InAppBillingService.sell(words[0], new JSONObject(words[1])); break;
            case "remote-config": StandInServer.serve(new JSONObject(args)); break;
            default: System.out.println("unknown action " + action);
        }
    }

    private void printEvents() {
        // Runs the tasks posted to the main looper first, so events raised from posted callbacks
        // are drained too.
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray events = ralnevo.drainEvents();
        for (int i = 0; i < events.length(); i++) {
            JSONObject event = events.optJSONObject(i);
            System.out.println("event " + event.optString("sdk") + " " + event.optString("event") + " " + event.opt("data"));
        }
    }
}
