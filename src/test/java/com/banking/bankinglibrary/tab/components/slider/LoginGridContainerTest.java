/*
 * Checks at tablet width (sw600dp) that the sign-in screen and a controller screen build their
 * feature grid inside gridviewcontainer and that taps reach the right place. The sign-in test
 * clicks a grid button and reads the activity Robolectric recorded as started. The controller test
 * checks that the shared GridDispatcher instance holds that screen as its click listener.
 */
package com.banking.bankinglibrary.tab.components.slider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.LocationActivity;
import com.banking.bankinglibrary.activities.LoginActivity;
import com.banking.bankinglibrary.activities.MoreOptionsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import app.core.shared.tab.components.slider.GridDispatcher;
import mobile.shared.core.ui.tablet.grid.container.GridContainerView;

@RunWith(RobolectricTestRunner.class)
public class LoginGridContainerTest {

    /** On a tablet the sign-in screen shows a row of feature buttons; a tap opens that feature. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletSignInShowsFeatureGridAndTapOpensFeature() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The grid is the container's first child, and its buttons are its own children in order,
        // so index 2 is the third feature.
        GridView grid = (GridView) ((ViewGroup) login.findViewById(R.id.gridviewcontainer)).getChildAt(0);
        assertEquals(6, grid.getNumColumns());
        Button locations = (Button) grid.getChildAt(2);
        assertEquals("Locations", locations.getText().toString());
        locations.performClick();
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(LocationActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A controller screen on a tablet builds its grid the same way, and taps go to that screen. */
    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletControllerScreenBuildsItsGrid() {
        MoreOptionsActivity screen = Robolectric.buildActivity(MoreOptionsActivity.class).setup().get();
        GridContainerView container = screen.findViewById(R.id.gridviewcontainer);
        assertSame(container, screen.gridContainer);
        // Here the grid is taken as the container's last child, so other views may come before it.
        GridView grid = (GridView) container.getChildAt(container.getChildCount() - 1);
        assertEquals(6, grid.getAdapter().getCount());
        // GridDispatcher.instance is static, so its listener is whichever screen set it last; this
        // checks that this screen did.
        assertSame(screen, GridDispatcher.instance.clickListener);
    }
}
