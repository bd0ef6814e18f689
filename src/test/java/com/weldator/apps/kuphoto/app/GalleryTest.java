/*
 * Builds the main activity and checks its initial title and tab label, that the Albums tab starts
 * in the selected text colour, and that tapping tab 2 moves that colour to the cloud tab's label
 * and off Albums.
 */
package com.weldator.apps.kuphoto.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.widget.TextView;

import com.weldator.apps.kuphoto.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Test
    public void opensWithTitleAndTabsAndATappedTabIsHighlighted() {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        // The expected colour comes from the tab_selected_text resource, so the test follows
        // whatever value that resource holds.
        int selected = gallery.getResources().getColor(R.color.tab_selected_text);
        TextView albums = gallery.findViewById(R.id.tabButton0Text);
        TextView cloud = gallery.findViewById(R.id.tabButton2Text);

        assertEquals("KuPhoto", ((TextView) gallery.findViewById(R.id.titleViewText)).getText().toString());
        assertEquals("Albums", albums.getText().toString());
        assertEquals(selected, albums.getCurrentTextColor());

        gallery.findViewById(R.id.tabButton2).performClick();

        assertEquals(selected, cloud.getCurrentTextColor());
        assertNotEquals(selected, albums.getCurrentTextColor());
    }
}
