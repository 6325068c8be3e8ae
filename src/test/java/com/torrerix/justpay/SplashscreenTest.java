/*
 * Builds the splash activity and checks its fade-in animation and its background alpha. It then
 * waits for it to start LoginActivity and finish, and prints the text of both screens' view trees
 * to standard output, as the README's start command relies on.
 */
package com.torrerix.justpay;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The README's start command runs this test: it prints the splash and login screens. */
@RunWith(RobolectricTestRunner.class)
public class SplashscreenTest {

    @Test
    public void splashOpensLoginAfterItsWait() {
        TestSupport.server();
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        print("Splash screen:", splash.getWindow().getDecorView());
        assertTrue(shadowOf((View) splash.findViewById(R.id.splash)).getAnimations().get(0) instanceof AlphaAnimation);
        assertEquals(0.9f, splash.findViewById(R.id.liner1_bc).getAlpha(), 0.001f);
        // The login screen is started later on the looper, so the test idles until a start is
        // queued. Peek leaves that start for getNextStartedActivity on the next line.
        TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        print("Login screen:", Robolectric.buildActivity(LoginActivity.class, next).setup().get().getWindow().getDecorView());
    }

    /**
     * Prints the heading if one is given, then walks the tree depth first. A TextView prints its
     * text indented two spaces, or its hint when the text is empty. A ViewGroup recurses into each
     * child with a null heading, and other views print nothing.
     */
    private static void print(String line, View v) {
        if (line != null) {
            System.out.println(line);
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            System.out.println("  " + (t.getText().length() > 0 ? t.getText() : t.getHint()));
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(null, ((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
