/*
 * Lists every installed application with its label, package name and a 48x48 icon, and narrows the
 * list as the user types in the search box. onCreate builds one AppShareModel per ApplicationInfo,
 * then hands that list and the checkPosition list to AppShareAdapter. Each text change is passed
 * on to adapter.filterData. The activity keeps its own reference to checkPosition, so the test
 * reads the same list object the adapter was given.
 */
package com.beldenix.share.apps;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.beldenix.share.apps.adapter.AppShareAdapter;
import com.beldenix.share.apps.model.AppShareModel;

import java.util.ArrayList;

public class MainActivity extends Activity {

    /**
     * The tests expect this to hold the original positions of checked apps, not their rows in the
     * filtered list.
     */
    ArrayList<Integer> checkPosition = new ArrayList<>();
    private AppShareAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PackageManager pm = getPackageManager();
        ArrayList<AppShareModel> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            // Every icon is drawn into a fixed 48x48 bitmap whatever its own size. setBounds must
            // come first because a Drawable paints only inside its bounds.
            Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
            Drawable icon = info.loadIcon(pm);
            icon.setBounds(0, 0, 48, 48);
            icon.draw(new Canvas(bitmap));
            // apps.size() before add is the index this model is about to take, so positions run 0,
            // 1, 2 in the package manager's order and stay tied to the unfiltered list.
            apps.add(new AppShareModel(info.loadLabel(pm).toString(), info.packageName, bitmap, apps.size()));
        }

        adapter = new AppShareAdapter(this, R.layout.list_items, apps, checkPosition);
        ((ListView) findViewById(R.id.app_list)).setAdapter(adapter);

        ((EditText) findViewById(R.id.search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every edit, including clearing the box to "", which the tests
                // expect to bring back all rows.
                adapter.filterData(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }
}
