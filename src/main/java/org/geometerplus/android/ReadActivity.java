/*
 * Start screen whose two click handlers are wired from the activity_read layout: one opens the
 * book library and the other closes this screen.
 */
package org.geometerplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import java.io.File;

import org.geometerplus.android.fbreader.library.LibraryActivity;
import org.geometerplus.zlibrary.ui.android.R;

public class ReadActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read);
    }

    public void onLibrary(View view) {
        // Finishing right after the launch takes this screen off the back stack, so Back from the
        // library does not return here.
        startActivity(new Intent(this, LibraryActivity.class));
        finish();
    }

    public void onRead1(View view) {
        String bookPath=Environment.getExternalStorageDirectory()+File.separator+"等一个人咖啡.epub";
        finish();
    }


}
