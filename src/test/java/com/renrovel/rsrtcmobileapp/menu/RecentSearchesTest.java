/*
 * Drives the home screen's recent-search panel and its Room store under Robolectric. The first
 * test runs a search from saved preferences, opens the panel, taps the stored row to search again,
 * then clears the list. The second writes rows straight through NoteRepository and reads them back
 * through its LiveData. Both wait with TicketsTest.await, because rows are written in the
 * background.
 */
package com.renrovel.rsrtcmobileapp.menu;

import static com.renrovel.rsrtcmobileapp.menu.MenuTest.context;
import static com.renrovel.rsrtcmobileapp.menu.MenuTest.idle;
import static com.renrovel.rsrtcmobileapp.menu.TicketsTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renrovel.rsrtcmobileapp.Globalclass;
import com.renrovel.rsrtcmobileapp.NavigationActivity.MainActivity;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.model.RecentS;
import com.renrovel.rsrtcmobileapp.NavigationActivity.RoomDatabase.dao.repository.NoteRepository;
import com.renrovel.rsrtcmobileapp.R;
import com.renrovel.rsrtcmobileapp.Service.ServiceActivity2;
import com.renrovel.rsrtcmobileapp.SharedPref.Sharedpref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The home screen's recent searches (Room): saved on a search, shown, searched again, cleared; the newest five, one per pair. */
@RunWith(RobolectricTestRunner.class)
public class RecentSearchesTest {

    @Test
    public void searchIsSavedShownRepeatedAndCleared() throws Exception {
        Sharedpref.savePreferences(context(), Sharedpref.SAVEANDRESTORE_from, "Jaipur");
        Sharedpref.savePreferences(context(), Sharedpref.SAVEANDRESTORE_fromcode, "jpr");
        Sharedpref.savePreferences(context(), Sharedpref.SAVEANDRESTORE_to, "Delhi");
        Sharedpref.savePreferences(context(), Sharedpref.SAVEANDRESTORE_tocode, "dlh");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnsearch).performClick();
        assertEquals(ServiceActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        RecyclerView recent = main.findViewById(R.id.recyclerView_recentsearches);
        idle();
        main.findViewById(R.id.imagebtn_bottom).performClick();  // the header opens the panel
        // The search click above is what stored the row, so exactly one child means the pair was
        // saved once and not twice.
        await(() -> recent.getChildCount() == 1);

        // The from-stop code is blanked first, so the later check proves that tapping the saved
        // row writes "jpr" back into Globalclass rather than keeping the value from the first
        // search.
        Globalclass.getInstance().setFromstopcode("");
        recent.getChildAt(0).findViewById(R.id.recent_search_label).performClick();
        assertEquals(ServiceActivity2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("jpr", Globalclass.getInstance().getFromstopcode());

        main.findViewById(R.id.textviewclear).performClick();
        await(() -> recent.getVisibility() == View.GONE);
    }

    @Test
    public void newestFiveOnePerPair() throws Exception {
        NoteRepository notes = new NoteRepository(context());
        // Rows 1 to 6 get one day each, oldest first. The day is built as "0" plus i, which stays
        // valid only while i is a single digit.
        for (int i = 1; i <= 6; i++)
            notes.insertTask("Stop" + i, "s" + i, "Delhi", "dlh", "01/01/2027", "2026-12-0" + i + " 10:00:00");
        // Deleting the pair and inserting it again with a later time makes Stop2 the newest. Of
        // the six pairs, Stop1 is then the oldest and falls out of the top five.
        notes.deleteifexist("Stop2", "Delhi");
        notes.insertTask("Stop2", "s2", "Delhi", "dlh", "02/01/2027", "2026-12-09 10:00:00");
        List<String> shown = new ArrayList<>();
        notes.getTasks().observeForever(tasks -> {
            // Each LiveData emission replaces the whole list, so shown holds only the latest query
            // result.
            shown.clear();
            for (RecentS task : tasks) shown.add(task.getFromstopname());
        });
        // An earlier emission can already hold five rows headed by Stop6, so the wait also needs
        // Stop2 first before the exact order is compared.
        await(() -> shown.size() == 5 && shown.get(0).equals("Stop2"));  // the inserts run one after another in the background
        assertEquals("[Stop2, Stop6, Stop5, Stop4, Stop3]", shown.toString());
    }
}
