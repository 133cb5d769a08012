package com.calveria.free.global.im;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import server.BackendServer;

/**
 * The start command (see README): starts the backend stand-in, launches the app and plays the steps given in -Dsteps, a comma
 * separated list of wait:SECONDS, click:ID_NAME, hold:ID_NAME, link:ID_NAME:WORDS, drawer:ITEM_ID_NAME,
 * open:ACTIVITY, allow, contact:NAME:NUMBER, back, leave (home, then the app again) and shot. Each activity that comes to the
 * front is printed and drawn to
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + BackendServer.start());
        // The phone's contacts, empty until a contact step adds one.
        ContactsStore.install();
        AppRunner app = new AppRunner(new File("target/screens"));
        // As on a device: the app's own threads sleep real time while its clock runs.
        app.realTime = true;
        app.launch();
        // Without -Dsteps the app just runs for twenty seconds.
        String steps = System.getProperty("steps", "wait:20");
        for (String step : steps.split(",")) {
            // The limit of 3 keeps any further colons inside the last field, so link WORDS and
            // contact NUMBER may contain ':'.
            String[] part = step.trim().split(":", 3);
            System.out.println("step: " + step.trim());
            switch (part[0]) {
                case "wait": app.waitFor(Double.parseDouble(part[1])); break;
                case "click": app.click(part[1]); break;
                case "hold": app.hold(part[1]); break;
                case "allow": app.allow(); break;
                case "contact": ContactsStore.add(part[1], part[2]); break;
                case "link": app.clickLink(part[1], part[2]); break;
                case "back": app.back(); break;
                case "drawer": app.drawer(part[1]); break;
                case "open": app.start(part[1]); break;
                case "leave": app.leaveAndReturn(); break;
                case "shot": break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            // Once no activity is in front, the app has closed and the remaining steps are
            // skipped.
            if (app.top() == null) {
                return;
            }
            // "shot" does nothing itself, because every step ends with a screenshot named after
            // the front activity.
            app.screenshot(app.top().getClass().getSimpleName());
        }
    }
}
