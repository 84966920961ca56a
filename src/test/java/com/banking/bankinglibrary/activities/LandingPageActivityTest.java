/*
 * Opens the landing page activity for the SERVICES menu group as a logged-in user and checks the
 * bar title and the rows its landing fragment lists.
 */
package com.banking.bankinglibrary.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mobile.shared.core.data.DataManager;

@RunWith(RobolectricTestRunner.class)
public class LandingPageActivityTest {

    @Before
    public void signIn() {
        // The flag is set before each test because the landing page is built as a signed-in
        // screen.
        DataManager.getInstance().setLoggedIn(true);
    }

    /** A section's landing page lists the section's items under its label. */
    @Test
    public void landingPageListsSectionItemsUnderItsLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LandingPageActivity.class)
                .putExtra("MENU_GROUP", "SERVICES");
        LandingPageActivity landing = Robolectric.buildActivity(LandingPageActivity.class, intent).setup().get();
        assertEquals("Services", String.valueOf(landing.getSupportActionBar().getTitle()));
        RecyclerView list = (RecyclerView) landing.getSupportFragmentManager()
                .findFragmentById(R.id.landing_page_fragment).getView();
        // The adapter holds three items, but titles are read only from children 1 and 2, so child
        // 0 is left unchecked.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Locations", ((TextView) list.getChildAt(1).findViewById(R.id.more_section_item_title)).getText().toString());
        assertEquals("Messages", ((TextView) list.getChildAt(2).findViewById(R.id.more_section_item_title)).getText().toString());
    }
}
