/*
 * Shows a parent the practice results for one course: a question list, the course title and, when
 * the server sends a .doc or .docx preview link, an icon that downloads and opens that Word file.
 * onCreate reads the course id and registers a local broadcast receiver; onCreateView binds views,
 * prepares the list and sends request FUNCM0073, whose reply fills the adapter or switches the
 * StateView to empty. Tapping the icon opens an already downloaded copy, or starts
 * DownloadDocService and shows progress. The receiver later takes the finished file, checks that
 * it lies in the download folder and passes it to openFile, which launches a viewer through an
 * implicit VIEW intent.
 */
package com.jalrolix.telmedex.ui.smartclass.parent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.response.PracticeDataResponse;
import com.jalrolix.telmedex.support.DownloadDocService;
import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentParentPractice extends BaseFragment {
    private String courseId;
    private int type = 5;

    @Bind(R.id.tv_course_title)
    TextView tvCourseTitle;

    @Bind(R.id.tv_child_situation)
    TextView tvChildSituation;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.relative_layout)
    RelativeLayout layoutContainer;

    @Bind(R.id.img_word)
    ImageView imgWord;

    private PracticeParentAdapter adapter;

    private StateView stateView;

    /**
     * Lives from onCreate to onDestroy rather than with the view, so a download that finishes
     * while the view is being recreated is still received.
     */
    private DownloadBroadCast receiver;

    /**
     * The course id travels in the fragment arguments, so onCreate can read it back even when the
     * system recreates the fragment from those arguments.
     */
    public static FragmentParentPractice getInstance(String courseId) {
        FragmentParentPractice fragment = new FragmentParentPractice();
        Bundle bundle = new Bundle();
        bundle.putString("courseId", courseId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments courseId stays null, and that null is put into the request parameters
        // as dataId.
        if (getArguments() != null) {
            courseId = getArguments().getString("courseId");
        }

        // The receiver only gets local broadcasts whose action equals this exact string.
        IntentFilter intentFilter = new IntentFilter("com.jalrolix.timeepstudent.service.DownLoadService.Intent");
        receiver = new DownloadBroadCast();
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver,intentFilter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parctice_parent,container,false);
        // Binding has to come before setupView, which uses layoutContainer and recyclerView.
        ButterKnife.bind(this,view);

        setupView();

        requestPracticeData();

        return view;
    }

    private void setupView() {
        // StateView attached to layoutContainer switches between the loading, empty and content
        // states used by the request below.
        stateView = StateView.inject(layoutContainer);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PracticeParentAdapter(new ArrayList<>());
        recyclerView.setAdapter(adapter);
        // Nested scrolling is turned off, so the list does not take part in nested scrolling with
        // a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    private void requestPracticeData() {
        // Loading is shown first; both callbacks below replace it with content or empty.
        stateView.showLoading();
        Map<String,Object> params = new HashMap<>();
        params.put("dataId",courseId);
        params.put("type",3);
        // A null or empty user id is sent as an empty string, so stuId is never null.
        params.put("stuId", TextUtils.isEmpty(FastData.getUserId())? "" : FastData.getUserId());
        // The server answers with a raw JSON string, which is parsed inside the success callback.
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0073",params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can build the nested PracticeDataResponse instead of plain maps.
                        Type type = new TypeToken<BaseHttpResponse<PracticeDataResponse>>(){}.getType();
                        BaseHttpResponse<PracticeDataResponse> httpResponse = GsonUtils.jsonTobean(s,type);
                        // Content is shown only when the call succeeded and the list holds at
                        // least one entry; a successful reply with an empty list shows the empty
                        // state, just as an error does. A null data object throws here, and RxJava
                        // passes that exception to the error consumer.
                        if(httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData().getDataList().size() > 0){
                            stateView.showContent();
                            adapter.setNewData(httpResponse.getSvcCont().getData().getDataList());
                            tvCourseTitle.setText(httpResponse.getSvcCont().getData().getCourseName());
                            // endsWith is case-sensitive here, so ".DOC" matches neither branch.
                            // The ".doc" test cannot catch ".docx" URLs, because "a.docx" ends in
                            // "x". For any other URL or an empty one, imgWord keeps its layout
                            // visibility and gets no click listener.
                            if(!TextUtils.isEmpty(httpResponse.getSvcCont().getData().getTestPreviewUrl())
                                    && httpResponse.getSvcCont().getData().getTestPreviewUrl().endsWith(".doc")){
                                imgWord.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(R.drawable.icon_doc).into(imgWord);
                                imgWord.setOnClickListener(v -> downloadWord(httpResponse.getSvcCont().getData().getTestPreviewUrl()));
                            }else if(!TextUtils.isEmpty(httpResponse.getSvcCont().getData().getTestPreviewUrl())
                                    && httpResponse.getSvcCont().getData().getTestPreviewUrl().endsWith(".docx")){
                                imgWord.setVisibility(View.VISIBLE);
                                Glide.with(getActivity()).load(R.drawable.icon_docx).into(imgWord);
                                imgWord.setOnClickListener(v -> downloadWord(httpResponse.getSvcCont().getData().getTestPreviewUrl()));
                            }
                        }else{
                            stateView.showEmpty();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, including a parse error, leads to the empty state with no
                        // message.
                        stateView.showEmpty();
                    }
                });
        addSubscription(disposable);
    }


    private void downloadWord(String fileUrl) {
        File file = FileUtils.createDownloadFile(fileUrl.replaceAll("/", "_"));
        // When the file is missing, a download is started and progress is shown; the progress is
        // dismissed once the receiver gets the result broadcast.
        if(!file.exists()){
            //开启下载服务
            DownloadDocService.start(getActivity(),fileUrl,true);
            showProgress();
        }else{
            openFile(file);
        }
    }

    /**
     * Progress is dismissed again here so that opening an existing file also clears it. A null
     * file shows a "cannot download" toast. Unlike the check in the request callback, the
     * extension test lowercases the path, so ".DOC" files still open. Any other extension does
     * nothing.
     */
    private void openFile(File file) {
        dismissProgress();
        if(file == null){
            Toast.makeText(getActivity(),"无法下载此文件！",Toast.LENGTH_SHORT).show();
        }else if(file.getAbsolutePath().toLowerCase().endsWith(".doc")){
            getWordFileIntent(file);
        }else if(file.getAbsolutePath().toLowerCase().endsWith(".docx")){
            getWordFileIntent(file);
        }
    }

    public void getWordFileIntent(File file) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        // NEW_TASK lets the external viewer start in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(getContext(), getContext().getApplicationContext().getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        //添加这一句表示对目标应用临时授权该Uri所代表的文件
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Both .doc and .docx files are offered under the "application/msword" type.
        intent.setDataAndType(uri, "application/msword");
        // Checking for a matching activity first avoids ActivityNotFoundException; without one,
        // the user is told to install office software.
        if (isIntentAvailable(getContext(), intent)) {
            getActivity().startActivity(intent);
        } else {
            showToast("请安装office相关软件");
        }
    }

    /**
     * Finds the download folder by asking FileUtils for a file with the same name and taking its
     * parent, then compares canonical paths, which resolves ".." and symbolic links. The separator
     * is appended so that "/d/dl" does not count as a prefix of "/d/dl2/x". Any IOException counts
     * as outside.
     */
    private boolean isInDownloadFolder(File file) {
        try {
            File base = FileUtils.createDownloadFile(file.getName()).getParentFile();
            if (base == null) {
                return false;
            }
            String basePath = base.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getPackageManager();
        // A null or empty result means no installed app can handle the intent.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list != null && list.size() > 0;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulls the bound view fields through the ViewBinder's unbind.
        ButterKnife.unbind(this);
        // Unregistering pairs with the registration in onCreate, so no broadcast reaches a
        // destroyed fragment.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    class DownloadBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent is ignored and leaves any progress dialog showing.
            if (intent != null) {
                dismissProgress();
                File file = (File) intent.getSerializableExtra("file");
                // A file outside the download folder is dropped silently. A null file still goes
                // on to openFile, which shows the "cannot download" toast.
                if (file != null && !isInDownloadFolder(file)) {
                    return;
                }
                openFile(file);
            }
        }
    }
}
