/*
 * Shows the names of files found in a fixed folder on external storage as a list, and keeps a
 * server base URL in private shared preferences. The URL box is filled from the saved value, and
 * the OK button writes the box's current text back. Tapping a row starts DBPlayerUpdateTest with
 * the chosen file name and a URL made from the box's text plus that name. The folder is read again
 * on every resume, so the list picks up files added elsewhere.
 */
package com.elmelix.hypermedia.dbstreaming;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import com.elmelix.hypermedia.dreambookplayer.PermissionUtils;
import com.elmelix.hypermedia.dreambookplayer.R;

import java.io.File;

public class UpdateListActivity extends Activity {

	private ListView listView;
	/**
	 * Rebuilt by updateList; its indexes match the list rows because the adapter is built from
	 * this same array.
	 */
	private String[] mfileNames;
	private String root = Environment.getExternalStorageDirectory().getAbsolutePath()+"/update_test_local";

    private final String URL_PREFERENCE = "url_preference";
    private final String SAVE_URL = "save_url";
    private final String DEFAULT_URL = "http://203.0.113.10:8086/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PermissionUtils.requestPermissions(this,android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
		setContentView(R.layout.updatemain);
		listView = (ListView) findViewById(R.id.listView_update);
		updateList();
        SharedPreferences pref = getSharedPreferences(URL_PREFERENCE, Activity.MODE_PRIVATE);
        // Until the OK button has saved a value, the box shows DEFAULT_URL.
        String url = pref.getString(SAVE_URL, DEFAULT_URL);
        final EditText editText_URL = (EditText) findViewById(R.id.editText_URL);
        editText_URL.setText(url);


		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent i = new Intent(UpdateListActivity.this, DBPlayerUpdateTest.class);
				// The text is read when the row is tapped, so edits that were never saved still
				// affect the URL.
				i.putExtra("select_contents", mfileNames[position]);
				i.putExtra("content_server_url", editText_URL.getText().toString() + mfileNames[position]);
				startActivity(i);
			}
		});

       Button button_url_ok = (Button)this.findViewById(R.id.button_url_ok);
       button_url_ok.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               SharedPreferences pref = getSharedPreferences(URL_PREFERENCE, Activity.MODE_PRIVATE);
               SharedPreferences.Editor editor = pref.edit();
               // Saved exactly as typed, with no check, and read back on the next onCreate.
               editor.putString(SAVE_URL, editText_URL.getText().toString());
               editor.commit();
               Toast.makeText(UpdateListActivity.this,"set save URL ", Toast.LENGTH_LONG).show();
           }
       });
	}

	private void updateList() {
		File f = new File(root);
		if(!f.exists()) {
			// Created when missing, so a first run shows an empty list.
			f.mkdirs();
		}
		File[] files=f.listFiles();
		// listFiles() returns null when the directory cannot be read
		if(files == null) {
			files = new File[0];
		}
		// Rows keep the order that listFiles returns; the names are not sorted.
		mfileNames = new String[files.length];
		for(int i=0;i<files.length;i++) {
			mfileNames[i] = files[i].getName();
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mfileNames);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateList();
	}
}
