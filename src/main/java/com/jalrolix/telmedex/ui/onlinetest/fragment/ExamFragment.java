/*
 * Shows one exam question and collects the student's answer to it. getInstance packs the question,
 * its zero-based index and a read-only flag into arguments that onCreate unpacks. onCreateView
 * binds the views, and setupView renders the question text in the WebView and then either wires
 * four choice options (work type 0) or fills a RecyclerView of answer rows through ExamAdapter.
 * Picking an option or changing a row reports through WorkedCallback with the question index.
 * Image answers go from a picker dialog to the camera or album, then through onActivityResult into
 * an upload whose returned address is written into the tapped row; getData copies the current
 * answers back into detailObj.
 */
package com.jalrolix.telmedex.ui.onlinetest.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.JobDetailObj;
import com.jalrolix.telmedex.api.model.entity.SubJobObj;
import com.jalrolix.telmedex.support.widget.AdvancedWebView;
import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.WorkedCallback;
import com.jalrolix.telmedex.ui.onlinetest.adapters.ExamAdapter;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.StorageUtil;
import com.library.model.base.ImgObj;
import com.library.okhttp.ApiRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import telmedex.weibo.api.entity.PictureResponse;

public class ExamFragment extends BaseFragment implements View.OnClickListener, MediaScannerConnection.OnScanCompletedListener, AdvancedWebView.Listener, ExamAdapter.Callback {

    @Bind(R.id.layout_option1)
    LinearLayout layoutOption;

    @Bind(R.id.webView)
    WebView webView;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Order matches the ids, A to D; onClick treats any click that is not a dialog option as one
     * of these.
     */
    @Bind({R.id.tv_A, R.id.tv_B, R.id.tv_C, R.id.tv_D})
    TextView[] textViews;
    /**
     * Only created when the work type is non-zero; getData and handleUpload read its rows.
     */
    private ExamAdapter adapter;

    private JobDetailObj detailObj;
    /**
     * Zero-based question index, shown as position + 1 in the heading and passed back in every
     * callback.
     */
    private int position;
    private WorkedCallback callback;


    /**
     * The keys "Exam", "position" and "cannotModify" must match what onCreate reads; obj travels
     * as a Serializable.
     */
    public static ExamFragment getInstance(JobDetailObj obj, int position, boolean cannotModify) {
        ExamFragment fragment = new ExamFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Exam", obj);
        bundle.putInt("position", position);
        bundle.putBoolean("cannotModify", cannotModify);
        fragment.setArguments(bundle);
        return fragment;
    }

    private boolean cannotModify;

    public void setCallback(WorkedCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and fields such as mPhotoFile, across configuration changes instead
        // of recreating it.
        setRetainInstance(true);
        Bundle bundle = getArguments();
        if (getArguments() != null) {
            detailObj = (JobDetailObj) bundle.get("Exam");
            position = bundle.getInt("position");
            cannotModify = bundle.getBoolean("cannotModify", false);
        }
        // The camera writes into mPhotoFile and onActivityResult uploads it later, so the path
        // must survive a recreated fragment; a retained instance already holds it, hence the null
        // check.
        if (savedInstanceState != null && mPhotoFile == null) {
            mPhotoFile = (File) savedInstanceState.getSerializable("photoFile");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("photoFile", mPhotoFile);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_exam_detail, container, false);
        ButterKnife.bind(this, v);
        // JavaScript must be on for the MathJax scripts that getHtml puts in the head to render
        // formulas.
        webView.getSettings().setJavaScriptEnabled(true);
        setupView();
        return v;
    }

    private void setupView() {
        if (detailObj != null) {
            if (!TextUtils.isEmpty(detailObj.getWorkContent())) {
                // Example: position 0 and content "<p>x</p><OOXML>a</OOXML>" load "1.<p>x</p>".
                // The OOXML regex runs before newlines are stripped, and "." does not match a line
                // break, so only blocks on a single line are removed.
                webView.loadDataWithBaseURL(null, getHtml(position + 1 + "." + detailObj.getWorkContent().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")), "text/html", "UTF-8", null);
            }
            // Type 0 is a single-choice question answered with the four option views; when
            // cannotModify is set, no listeners are attached and the options cannot be tapped.
            if (detailObj.getWorkType() == 0) {
                layoutOption.setVisibility(View.VISIBLE);
                if (!cannotModify) {
                    for (TextView tv :
                            textViews) {
                        tv.setOnClickListener(this);
                    }
                }

            } else {
                layoutOption.setVisibility(View.GONE);
                // Nested scrolling is turned off so the list does not take part in nested
                // scrolling with a scrolling parent.
                recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                recyclerView.setNestedScrollingEnabled(false);
                if (detailObj.getChildQuestionlist() != null && detailObj.getChildQuestionlist().size() != 0) {
                    ArrayList<SubJobObj> list = new ArrayList();
                    // Each child takes the parent's work type; the objects are shared with
                    // detailObj's list, so that list is updated too.
                    for (SubJobObj object : detailObj.getChildQuestionlist()) {
                        object.setWorkType(detailObj.getWorkType());
                        list.add(object);
                    }
                    adapter = new ExamAdapter(getActivity(), list, cannotModify);
                } else {
                    // Without child questions, one row is built from the question itself. The
                    // second argument is "1" when stuAnswerImg is non-empty, else "0", and the
                    // fifth is that image value when present, otherwise stuAnswerText.
                    SubJobObj obj = new SubJobObj(detailObj.getWorkId() + "", TextUtils.isEmpty(detailObj.getStuAnswerImg()) ? "0" : "1", "0", detailObj.getRightAnswer(), TextUtils.isEmpty(detailObj.getStuAnswerImg()) ? detailObj.getStuAnswerText() : detailObj.getStuAnswerImg(), detailObj.getScore() + "", detailObj.getWorkType());
                    ArrayList<SubJobObj> list = new ArrayList();
                    list.add(obj);
                    adapter = new ExamAdapter(getActivity(), list,cannotModify);
                }

                // The adapter calls back into clickUploadImage and workedCallback on this
                // fragment.
                adapter.setCallback(this);
                recyclerView.setAdapter(adapter);
                if (!TextUtils.isEmpty(detailObj.getStuAnswerText())) {
                }
                if (!TextUtils.isEmpty(detailObj.getStuAnswerImg())) {

                }
            }
        }
    }

    /**
     * Wraps the body in a full page with Office and MathML namespaces, a viewport that blocks
     * zooming, CSS that shrinks images to the screen width, and MathJax scripts for MathML.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"https://www.static-host.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">" +
                head +
                "<body>" +
                bodyHTML +
                "</body>" +
                "</html>";
    }


    @Override
    @SuppressLint("NewApi")
    public void onResume() {
        super.onResume();
        // Forwards the fragment lifecycle so the WebView pauses and resumes with it.
        webView.onResume();
    }

    @Override
    @SuppressLint("NewApi")
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        //选择
        switch (v.getId()) {
            case R.id.tv_ablum:
                clickAlbum();
                break;
            case R.id.tv_camera:
                clickCamera();
                break;
            default:
                // Clears every option first so exactly one stays selected; getData later reads
                // whichever is selected.
                for (TextView tv : textViews) {
                    tv.setSelected(false);
                }
                v.setSelected(true);
                if (callback != null) {
                    // "txt" with false marks this question as answered.
                    callback.callback(this.position, "txt", false);
                }
                break;
        }

    }

    /**
     * For type 0 the trimmed text of the selected option becomes the answer; if none is selected,
     * the earlier answer is left as is. Every other type takes the rows back from the adapter and
     * attaches mPhotoFile only if an image was picked, so adapter must exist, which setupView
     * ensures for non-zero types.
     */
    public JobDetailObj getData() {
        if (detailObj.getWorkType() == 0) {
            for (TextView tv : textViews) {
                if (tv.isSelected()) {
                    detailObj.setStuAnswerText(tv.getText().toString().trim());
                }
            }

        } else if (detailObj.getWorkType() == 1) {
            detailObj.setChildQuestionlist(adapter.getData());
            if (hasPic) {
                detailObj.file = mPhotoFile;
            } else {
                detailObj.file = null;
            }
        } else {
            detailObj.setChildQuestionlist(adapter.getData());
            if (hasPic) {
                detailObj.file = mPhotoFile;
            } else {
                detailObj.file = null;
            }
        }
        return detailObj;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

    }

    @Override
    public void onPageStarted(String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(String url) {

    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {

    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }

    @Override
    public void onExternalPageRequest(String url) {

    }

    @Override
    public void workedCallback(boolean clear) {
        // clear true sends "" and true; false sends "txt" and false, as a tapped option does.
        callback.callback(this.position, clear ? "" : "txt", clear);
    }

    public static final String PERMISSION_READ = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String PERMISSION_WRITE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String PERMISSION_CAMERA = "android.permission.CAMERA";

    /**
     * All three are asked for together in clickCamera, whose callback gets a single result that is
     * true only when every one is granted.
     */
    private static final String[] requestPermissions = new String[]{
            PERMISSION_READ,
            PERMISSION_WRITE,
            PERMISSION_CAMERA
    };

    private static final int PHOTO_SELECT_ABLUM_REQUEST_CODE = 200;
    private static final int PHOTO_SELECT_CAMERA_REQUEST_CODE = 202;
    private File mPhotoFile;
    private SelectPhotoFromDialog photoFromDialog;

    /**
     * Remembers which adapter row the next image belongs to. The dialog is reused, and this
     * fragment is its click listener, so its album and camera views land in onClick.
     */
    @Override
    public void clickUploadImage(int position) {
        this.selectPosition = position;
        if (photoFromDialog == null) {
            photoFromDialog = new SelectPhotoFromDialog();
        }
        photoFromDialog.setOnClickListener(this);
        photoFromDialog.show(getFragmentManager(), "dialog");

    }

    public void clickCamera() {
        // photoFromDialog is only set in clickUploadImage, so this path assumes the dialog has
        // already been shown.
        photoFromDialog.dismiss();
        RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
        rxPermissions.request(requestPermissions).subscribe(granted -> {
            if (granted) {
                mPhotoFile = StorageUtil.genSystemPhotoFile();
                Uri photoUri = null;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", mPhotoFile);
                } else {
                    photoUri = Uri.fromFile(mPhotoFile);
                }
                Intent intent = new Intent();
                // Lets the camera app use the URI it is given to store the photo.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
            }
        });
    }

    public void clickAlbum() {
        photoFromDialog.dismiss();
        // An empty preselection and max_count 1 make the album return at most one photo, which
        // onActivityResult reads at index 0.
        List<ImgObj> selectList = new ArrayList<>();
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("select_photos", (ArrayList<? extends Parcelable>) selectList);
        intent.putExtra("max_count", 1);
        intent.putExtra("req_code", PHOTO_SELECT_ABLUM_REQUEST_CODE);
        startActivityForResult(intent, PHOTO_SELECT_ABLUM_REQUEST_CODE);
    }

    private int selectPosition;
    boolean hasPic;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored. The camera result needs no data because the photo is
        // already in mPhotoFile.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == PHOTO_SELECT_CAMERA_REQUEST_CODE) {
                hasPic = true;
                showProgress("上传中......");
                handleUpload(mPhotoFile);

            } else if (data != null) {
                hasPic = true;
                showProgress("上传中......");
                List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                // Replaces mPhotoFile with the chosen local file, so getData attaches the album
                // photo.
                mPhotoFile = new File(selectPhotos.get(0).getLocalPath());
                handleUpload(mPhotoFile);
            }
        }
    }

    private static final int REQUEST_CODE_SELECT_PHOTO = 101;


    private void handleUpload(File file) {
        // Sends the file as one multipart part named "imgFile" carrying its own file name.
        List<MultipartBody.Part> list = new ArrayList<>(1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("imgFile", file.getName(), requestBody);
        list.add(part);
        Disposable disposable = ApiRequest.getInstance()
                .getApiService()
                .examPictureSubmit(list)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        dismissProgress();
                        PictureResponse response = GsonUtils.jsonTobean(s, PictureResponse.class);
                        if (response != null && response.getData() != null) {
                            // The row's answer is viewAddr followed by fileName, e.g. "/img/" and
                            // "a.jpg" give "/img/a.jpg"; only that row is redrawn.
                            adapter.getData().get(selectPosition).setSubanswerText(response.getData().getViewAddr() + response.getData().getFileName());
                            adapter.notifyItemChanged(selectPosition);
                        } else {
                            dismissProgress();
                            showToast("图片答案上传失败请重新上传");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        dismissProgress();
                        showToast("图片答案上传失败请重新上传");
                    }
                });
        // Hands the subscription to the base fragment so it is kept with the fragment's other
        // subscriptions.
        addSubscription(disposable);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets every bound view field back to null through the view binder.
        ButterKnife.unbind(this);
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.removeAllViews();
                webView.destroy();
            }
        }
    }
}
