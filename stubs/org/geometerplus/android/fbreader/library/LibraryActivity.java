// Stand-in for the FBReader library (org.geometerplus): its library screen, which lists the book files of the
// reader's epub folder on external storage by file name.
package org.geometerplus.android.fbreader.library;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LibraryActivity extends ListActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<String>();
        File[] files = new File(Environment.getExternalStorageDirectory(), "epub").listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    names.add(f.getName());
                }
            }
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
