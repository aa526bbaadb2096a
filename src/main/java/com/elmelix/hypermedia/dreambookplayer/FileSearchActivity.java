/*
 * Lets the user either open a stream URL or browse external storage for playable content, and
 * hands the choice to DBPlayerTest through intent extras. On create it requests any missing
 * camera, storage and audio permissions, checks the storage state, restores the last URL from
 * preferences and, if storage is usable, lists the storage root. getDir rebuilds the breadcrumb
 * buttons through addPathButton and replaces the fileitemlist field, then installs a new
 * FileListAdapter that reads that field. List and breadcrumb clicks call getDir again, so all
 * navigation loops through that one method. The permission callback lists the root again once
 * storage access is granted.
 */
package com.elmelix.hypermedia.dreambookplayer;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileSearchActivity extends Activity {
    /**
     * Holds the stream URL; its text is restored from and saved to the "url" preference.
     */
    private EditText editText_URL;
    /**
     * Editor for the private "share" preferences, created in onCreate before the OK button can use
     * it.
     */
    private SharedPreferences.Editor editor;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Request code for the batch permission request in onCreate; onRequestPermissionsResult
     * matches on it to list the root again.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_CAMERA = 2;

    private Context context = this;
    private final Activity activity = this; // only for LayoutInflater
    /**
     * Absolute path of primary external storage, resolved once when the class loads; it is both
     * the start directory and the target of every HOME breadcrumb.
     */
    public static  final String root = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static String DOWNLOAD_PATH= "http://192.168.200.75/增量更新-0";

    private LinearLayout pathLayout;
    private ListView filelistview;
    private FileItem fileitem;
    /**
     * Parallel arrays rebuilt by addPathButton: each button's id is its index, and click_path at
     * that index holds the directory that button opens.
     */
    private Button [] pathButton;
    private String []click_path;

    /**
     * Entries of the directory on screen; getDir replaces it and the adapter reads the field on
     * every call rather than keeping its own copy.
     */
    private ArrayList<FileItem> fileitemlist = null;

    String[] permissions = {Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * Permissions from the array above that were not granted when the activity was created; filled
     * once in onCreate.
     */
    List<String> mPermissionList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.filemain);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        // Only ungranted permissions are collected, so the system dialog asks just for those; if
        // all are granted no request is made.
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i])
                    != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permissions[i]);
            }
        }

        if (!mPermissionList.isEmpty()) {
            // This local array shadows the field of the same name and holds only the missing
            // permissions.
            String[] permissions = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(this, permissions, MY_PERMISSIONS_REQUEST_CALL_CAMERA);
        }

        // Besides returning the result, this shows a toast describing the storage state.
        boolean isUseSDcard =SDcardChacked();

        SharedPreferences sharedPreferences = getSharedPreferences("share", MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editText_URL = findViewById(R.id.editText_URL);
        // The last saved URL is shown, with a fixed default when none has been saved yet.
        editText_URL.setText(sharedPreferences.getString("url", "https://192.168.5.56/1"));
        Button button_url_ok = (Button) findViewById(R.id.button_url_ok);
        button_url_ok.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View view) {

                // App-specific folder on external storage, passed to the player as its content
                // root for streamed content; mkdirs also creates any missing parent folders.
                File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + getPackageName() + "/files/streamdownload");
                if (!folder.exists()) {
                    folder.mkdirs();
                }

                String url = editText_URL.getText().toString();

                // commit writes synchronously, so the URL is stored before the player starts and
                // is restored the next time this activity is created.
                editor.putString("url", url);
                editor.commit();

                // The keyboard is hidden through the URL field's window token, which exists even
                // when no view has focus.
                if (!TextUtils.isEmpty(url)) {// 키패드 내리기
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE); //키보드 관리자 객체 생성
                    inputMethodManager.hideSoftInputFromWindow(editText_URL.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // Stream launch: the player gets both the folder and the typed URL, whereas
                // list-item launches pass only a file path.
                Intent intent = new Intent(FileSearchActivity.this, DBPlayerTest.class);
                intent.putExtra("content_root_path", folder.getAbsolutePath());
                intent.putExtra("stream_url", url);
                startActivity(intent);
            }
        });

        // Browsing is set up only when storage is mounted, read-only included; otherwise the URL
        // field is the only way to start the player.
        if(isUseSDcard)
        {
            pathLayout=(LinearLayout) findViewById(R.id.layout_bnt_path);
            filelistview=(ListView) findViewById(R.id.filelist);
            filelistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // listView 클릭
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // position indexes fileitemlist, which matches the rows shown because getDir
                    // replaces the list and the adapter together.
                    File file = new File(fileitemlist.get(position).getFilepath());
                    Uri uri = Uri.fromFile(file);

                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
//          ======== Dir Click

                    if (file.isDirectory()) {
                        // An unreadable directory is not entered, so the current listing stays on
                        // screen.
                        if (file.canRead()) {

                            getDir(fileitemlist.get(position).getFilepath());
                        } else {
                            Toast.makeText(FileSearchActivity.this, "No Read File.", Toast.LENGTH_LONG).show();
                        }
//          ======== File Open
                    } else {
                        // These are the same extensions getDir lists as files; each opens the
                        // player with the file's absolute path as content_root_path and no
                        // stream_url.
                        if (file.getName().endsWith(".zip") || file.getName().endsWith(".dbz")) {

                            Intent intent = new Intent(FileSearchActivity.this, DBPlayerTest.class);
                            intent.putExtra("content_root_path", file.getAbsolutePath());
                            startActivity(intent);

                        } else if (file.getName().endsWith(".dbx")) {

                            Intent intent = new Intent(FileSearchActivity.this, DBPlayerTest.class);
                            intent.putExtra("content_root_path", file.getAbsolutePath());
                            startActivity(intent);
                        } else if (file.getName().endsWith(".st")) {

                            Intent intent = new Intent(FileSearchActivity.this, DBPlayerTest.class);
                            intent.putExtra("content_root_path", file.getAbsolutePath());
                            startActivity(intent);
                        } else if (file.getName().endsWith(".dbplayer")) {

                            Intent intent = new Intent(FileSearchActivity.this, DBPlayerTest.class);
                            intent.putExtra("content_root_path", file.getAbsolutePath());
                            startActivity(intent);

                        } else {
                            Toast.makeText(FileSearchActivity.this, "No Open File.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            try{

                // Initial listing; getDir already catches exceptions itself, so this handler
                // covers only what escapes it.
                getDir(root);

            }
            catch(Exception e)
            {
               e.printStackTrace();
               Toast.makeText(context, R.string.error, Toast.LENGTH_LONG).show();
               finish();
            }
        }
        else
        {
            // Without usable storage filelistview stays null, which also keeps the permission
            // callback from listing anything.
            Toast.makeText(this, "No Open File.", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                }
                break;
            case MY_PERMISSIONS_REQUEST_CALL_CAMERA: {

                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
// Permission is not granted
                        ActivityCompat.shouldShowRequestPermissionRationale( this, permissions[i] );
                    }
                }
                // filelistview is set only when storage was usable in onCreate; once write access
                // is granted the root is listed again with that access.
                if (filelistview != null && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED) {
                    getDir(root);
                }

            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        System.out.println("onConfigurationChanged");
    }

    /**
     * Shows dirPath: rebuilds the breadcrumbs, builds a new fileitemlist of navigation entries,
     * subdirectories and supported content files, sorts it and installs a fresh adapter. Any
     * exception is only printed.
     */
    private void getDir(String dirPath)
    {
        try
        {
            addPathButton(dirPath);

            fileitemlist = new ArrayList<FileItem>();

            File f = new File(dirPath);
            // listFiles returns null when the path is not a readable directory; the null check
            // below then leaves only the navigation entries.
            File[] files = f.listFiles();
            File file_root = new File(root);

        // A "../" entry leading to the parent is added everywhere except at "/" and at root's
        // parent. If root has no parent, getParentFile returns null and the handler below ends the
        // listing.
        if(!dirPath.equals("/")&&!dirPath.equals(file_root.getParentFile().getPath()))
            {
               // 상위 폴더 버튼
               fileitem = new FileItem("../","dir", f.getParent());
               fileitemlist.add(fileitem);
            }
            // At root's parent, reached for example through "../" from root, this entry labelled
            // with root's full path leads back to root.
            if (dirPath.equals(file_root.getParentFile().getPath()))
            {
               // 내 폴더 버튼
               fileitem = new FileItem(root,"dir", root);
               fileitemlist.add(fileitem);
            }
            if(files!=null)
            {
                for(int i=0; i< files.length; i++)
                {
                   File file = files[i];
                   fileitem = new FileItem();

                   // Every subdirectory is listed; files are kept only for .zip, .dbz, .dbx, .st
                   // and .dbplayer names, matched case-sensitively, so other files never appear.
                   if(file.isDirectory())
                   {
                       fileitem.setFilename(file.getName());
                       fileitem.setFilepath(file.getPath());
                       fileitem.setFiletype("dir");

                       fileitemlist.add(fileitem);
                   }
                   else
                    {
 // show only
                       if (file.getName().endsWith(".zip") || file.getName().endsWith(".dbz"))
                       {
                           fileitem.setFilename(file.getName());
                           fileitem.setFilepath(file.getPath());
                           fileitem.setFiletype("file");
                           fileitemlist.add(fileitem);
                       }
                        else if (file.getName().endsWith(".dbx"))
                        {
                            fileitem.setFilename(file.getName());
                            fileitem.setFilepath(file.getPath());
                            fileitem.setFiletype("file");
                            fileitemlist.add(fileitem);
                        }
                        else if (file.getName().endsWith(".st")) {

                          fileitem.setFilename(file.getName());
                          fileitem.setFilepath(file.getPath());
                          fileitem.setFiletype("file");

                          fileitemlist.add(fileitem);
                        }
                        else if (file.getName().endsWith(".dbplayer")) {

                          fileitem.setFilename(file.getName());
                          fileitem.setFilepath(file.getPath());
                          fileitem.setFiletype("file");

                            fileitemlist.add(fileitem);
                        }
                    }

                   // Sorting uses FileItem's natural ordering, which Collections.sort requires it
                   // to define; it runs on each loop pass, so the last pass leaves all entries in
                   // order.
                   Collections.sort(fileitemlist);

                }
            }
            // A new adapter for each listing makes the ListView read fileitemlist again from its
            // start.
            FileListAdapter filelistadapter = new FileListAdapter();
            filelistview.setAdapter(filelistadapter);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // 폴더의 경로들을 버튼에 설정하고 각 버튼의 click 이벤트를 설정함

    private void addPathButton(String dirPath)
    {
        // Splitting an absolute path on "/" gives an empty first element; for example
        // "/storage/emulated/0" gives "", "storage", "emulated", "0", which become HOME (opening
        // root), /storage, /storage/emulated and /storage/emulated/0.
        String[] mypath=dirPath.split("/");
        String temp="";

       // Old breadcrumb buttons are removed before the arrays are replaced, so only the current
       // path's buttons stay on screen.
       if(pathLayout!=null) pathLayout.removeAllViews();

       pathLayout=(LinearLayout) findViewById(R.id.layout_bnt_path);
       pathButton=new Button[mypath.length];
       click_path=new String[mypath.length];

       // "/" splits to an empty array because split drops trailing empty strings, so this branch
       // builds a lone HOME button that opens root.
       if(mypath.length==0)
       {
          pathButton=new Button[1];
          click_path=new String[1];
          pathButton[0]=new Button(this);
          click_path[0]=root;
          pathButton[0].setId(0);
          pathButton[0].setText("HOME");
          pathLayout.addView(pathButton[0]);

          pathButton[0].setOnClickListener(new Button.OnClickListener()
          {
             public void onClick(View b)
             {
                 // The clicked button's id is its index into click_path, which always holds the
                 // arrays from the latest call, matching the buttons on screen.
                 File file = new File(click_path[b.getId()]);
                 getDir(file.getPath());
             }
          });
       }
       else
        {
          for(int i=0; i<mypath.length; i++)
            {
               pathButton[i]=new Button(this);
               pathButton[i].setId(i);
               pathButton[i].setText("/"+mypath[i]);
               // An empty segment, the leading one or one from a doubled slash, becomes HOME and
               // opens root, and it does not extend temp.
               if(mypath[i].equals("")) {

                   click_path[i]=root;
                   pathButton[i].setText("HOME");
               }
               else {

                   // temp collects the non-empty segments so far, so each button opens the path up
                   // to and including its own segment.
                   temp = temp + "/" + mypath[i];
                   click_path[i] = temp;
               }
               pathLayout.addView(pathButton[i]);
               pathButton[i].setOnClickListener(new Button.OnClickListener()
               {
                   public void onClick(View b)
                   {

                     // The id-to-index lookup works because ids were set to the loop index when
                     // the buttons were made.
                     File file = new File(click_path[b.getId()]);
                     getDir(file.getPath());
                   }
                 });
            }
        }
    }


    /**
     * Returns true only when external storage is mounted, read-only included; every state, unknown
     * ones too, also shows a matching toast.
     */
    boolean SDcardChacked(){

        boolean isMOUNTED=false;
        String status=Environment.getExternalStorageState();// SD카드 상태 확인
        if(status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {

           isMOUNTED=true;
           Toast.makeText(context, R.string.SDcard_status_MEDIA_MOUNTED, Toast.LENGTH_LONG).show();
        }
        else if(status.equalsIgnoreCase(Environment.MEDIA_MOUNTED_READ_ONLY)){

           isMOUNTED=true;
           Toast.makeText(context, R.string.SDcard_status_MEDIA_MOUNTED_READ_ONLY, Toast.LENGTH_LONG).show();
        }
        else if(status.equalsIgnoreCase(Environment.MEDIA_REMOVED)){

            isMOUNTED=false;
           Toast.makeText(context, R.string.SDcard_status_MEDIA_REMOVED, Toast.LENGTH_LONG).show();
        }
        else if(status.equalsIgnoreCase(Environment.MEDIA_SHARED)){

            isMOUNTED=false;
            Toast.makeText(context, R.string.SDcard_status_MEDIA_SHARED, Toast.LENGTH_LONG).show();
        }
        else if(status.equalsIgnoreCase(Environment.MEDIA_BAD_REMOVAL)){

            isMOUNTED=false;
           Toast.makeText(context, R.string.SDcard_status_MEDIA_BAD_REMOVAL, Toast.LENGTH_LONG).show();
        }
        else if(status.equalsIgnoreCase(Environment.MEDIA_CHECKING)){

            isMOUNTED=false;
           Toast.makeText(context, R.string.SDcard_status_MEDIA_CHECKING, Toast.LENGTH_LONG).show();
        }
        else if(status.equalsIgnoreCase(Environment.MEDIA_NOFS)){

            isMOUNTED=false;
           Toast.makeText(context, R.string.SDcard_status_MEDIA_NOFS, Toast.LENGTH_LONG).show();
        }
        else if(status.equalsIgnoreCase(Environment.MEDIA_UNMOUNTABLE)){

            isMOUNTED=false;
           Toast.makeText(context, R.string.SDcard_status_MEDIA_UNMOUNTABLE, Toast.LENGTH_LONG).show();
        }
        else if(status.equalsIgnoreCase(Environment.MEDIA_UNMOUNTED)){

            isMOUNTED=false;
           Toast.makeText(context, R.string.SDcard_status_MEDIA_UNMOUNTED, Toast.LENGTH_LONG).show();
        }
        else{

            isMOUNTED=false;
            Toast.makeText(context, R.string.SDcard_status_ETC, Toast.LENGTH_LONG).show();
        }
    return isMOUNTED;
    }

    protected void onPause() {

        super.onPause();
    }

    protected void onDestroy() {

        super.onDestroy();
    }

// =============== ListAdapter =================================

    public class FileListAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public FileListAdapter() {
            inflater = (LayoutInflater)FileSearchActivity.this.activity.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return fileitemlist.size();
        }

        public FileItem getItem(int position) {
            return fileitemlist.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // A recycled row view is reused and both its icon and text are set again below, so
            // nothing from its previous row remains.
            if (convertView == null) { // create the layout
                view = inflater.inflate(R.layout.filerow, parent, false); // Inflate the layout
            } else {
                view = convertView;
            }
            // set the views
            ImageView imageView = (ImageView) view.findViewById(R.id.fileimage);
            TextView textView = (TextView) view.findViewById(R.id.filetext);

            // Entries typed "dir", the navigation entries included, get the folder icon and all
            // others the file icon; the bitmap is decoded again on each call.
            if (getItem(position).getFiletype().equalsIgnoreCase("dir")) {
                Bitmap bm = BitmapFactory.decodeResource(getResources(),
                        R.drawable.folder);
                imageView.setImageBitmap(bm);


            } else {
                Bitmap bm = BitmapFactory.decodeResource(getResources(),
                        R.drawable.file);
                imageView.setImageBitmap(bm);

            }

            textView.setText(fileitemlist.get(position).getFilename());

            return view;
        }

    }// end ListAdapter

} // endclass
