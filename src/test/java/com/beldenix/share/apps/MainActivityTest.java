/*
 * Runs MainActivity under Robolectric against two fake packages named Gmail and Camera. The tests
 * cover the list, filtering, check state and replacing the data. setUp installs the packages and
 * builds the activity. It then takes the total app count and Gmail's index from what is actually
 * reported, because the list may contain more than these two apps in any order. name() runs
 * pending main-looper work before it reads a row's label.
 */
package com.beldenix.share.apps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.beldenix.share.apps.adapter.AppShareAdapter;
import com.beldenix.share.apps.model.AppShareModel;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private ListView list;
    private EditText search;
    private AppShareAdapter adapter;
    private int gmail;
    private int all;

    @Before
    public void setUp() {
        // The packages must be installed before the activity is built, since onCreate reads the
        // installed apps only once.
        for (String name : new String[] {"Gmail", "Camera"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = "com.example." + name;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = info.packageName;
            info.applicationInfo.nonLocalizedLabel = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The package manager may report more apps than the two installed here, so the expected
        // row count is taken from it rather than assumed to be 2.
        all = activity.getPackageManager().getInstalledApplications(0).size();
        list = activity.findViewById(R.id.app_list);
        search = activity.findViewById(R.id.search);
        adapter = (AppShareAdapter) list.getAdapter();
        // Scans adapter items until the label is "Gmail". This leaves gmail as that item's index
        // in the full list.
        while (!adapter.getItem(gmail).getName().equals("Gmail")) {
            gmail++;
        }
    }

    private String name(int row) {
        // Lets the ListView finish laying out after setText, so getChildAt returns current rows.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.getChildAt(row).findViewById(R.id.app_name)).getText().toString();
    }

    @Test
    public void listsEveryInstalledApp() {
        assertEquals(all, list.getChildCount());
        assertEquals("Gmail", name(gmail));
        TextView pkg = list.getChildAt(gmail).findViewById(R.id.app_package_name);
        assertEquals("com.example.Gmail", pkg.getText().toString());
    }

    @Test
    public void checkingRowsKeepsTheirPositions() {
        // "m" keeps Gmail in row 0 and Camera in row 1. The checked entry is expected to be
        // Camera's unfiltered position, which the test takes to be gmail + 1.
        search.setText("m");
        assertEquals("Camera", name(1));
        View row = list.getChildAt(1);
        CheckBox box = row.findViewById(R.id.checked_add);
        box.performClick();
        assertEquals(Arrays.asList(gmail + 1), activity.checkPosition);
        assertTrue(adapter.getItem(1).isSelected());

        // Binds the same row view to row 0 and then back to row 1, as recycling does. The box must
        // come back checked, with no second copy of the position added.
        adapter.getView(0, row, list);
        adapter.getView(1, row, list);
        assertTrue(box.isChecked());
        assertEquals(Arrays.asList(gmail + 1), activity.checkPosition);

        // A second click should remove the position again and clear the model's selected flag.
        box.performClick();
        assertTrue(activity.checkPosition.isEmpty());
        assertFalse(adapter.getItem(1).isSelected());
    }

    @Test
    public void searchFiltersByNameIgnoringCase() {
        // Upper-case "MA" matches only "Gmail": Camera contains "am" but not "ma". This shows that
        // case is ignored.
        search.setText("MA");
        assertEquals("Gmail", name(0));
        assertEquals(1, list.getChildCount());
        search.setText("zzz");
        assertEquals(0, adapter.getCount());
        // An empty query is expected to restore the full count.
        search.setText("");
        assertEquals(all, adapter.getCount());
    }

    @Test
    public void setArrayListReplacesTheRows() {
        // The new list has one model with a null icon. A later search should then filter this list
        // instead of the installed apps.
        adapter.setArrayList(new ArrayList<>(Arrays.asList(new AppShareModel("Notes", "n", null, 0))));
        search.setText("no");
        assertEquals("Notes", name(0));
        assertEquals(1, list.getChildCount());
    }
}
