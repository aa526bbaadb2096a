/*
 * Shows one test question and collects the student's answer to it. The question HTML is wrapped
 * with a MathJax-enabled head and loaded into the WebView. Work type 0 shows four option labels
 * plus an optional process photo; any other type shows a text box plus an optional answer photo,
 * wired for editing only when modify is set. Photos come from the camera or the album through a
 * chooser dialog and are uploaded in onActivityResult through handleSubmitPic. The returned
 * address is stored on the shared detailObj, which the host reads back through getData.
 */
package com.jalrolix.telmedex.ui.onlinetest.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.api.model.entity.JobDetailObj;
import com.jalrolix.telmedex.support.widget.AdvancedWebView;
import com.jalrolix.telmedex.support.widget.dialogs.SelectPhotoFromDialog;
import com.jalrolix.telmedex.ui.selectphoto.PhotoAlbumActivity;
import com.bumptech.glide.Glide;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.StorageUtil;
import com.library.model.base.ImgObj;
import com.library.okhttp.ApiRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.telmedex.weibo.R;
import com.drararo.selectfile.BigPicSingleActivity;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.sufficientlysecure.htmltextview.HtmlTextView;

import telmedex.weibo.api.entity.PictureResponse;

public class TestNoteFragment extends BaseFragment implements View.OnClickListener, AdvancedWebView.Listener {

    /**
     * onActivityResult tests only the camera code; any other successful result that carries data
     * is handled as an album pick.
     */
    private static final int       PHOTO_SELECT_ABLUM_REQUEST_CODE  = 0xc8;
    private static final int       PHOTO_SELECT_CAMERA_REQUEST_CODE = 0xca;
    /**
     * The question shown, mutated in place by upload, delete and getData, so the host sees changes
     * through the same reference.
     */
    private              JobDetailObj detailObj;
    /**
     * Zero-based index; the question is prefixed with position + 1, so position 2 is shown as
     * "3.".
     */
    private              int       position;
    /**
     * Read only in the non-type-0 branch of setupView, where it gates the upload and delete
     * listeners and the prefilled answer.
     */
    private              boolean   modify;
    /**
     * Target file for the camera or the chosen album file. It is saved in onSaveInstanceState so a
     * camera result can still find it after the activity is recreated.
     */
    private              File      mPhotoFile;
    @Bind(com.jalrolix.telmedex.teacher.R.id.html_view)
    HtmlTextView   htmlView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.et_my_answer)
    EditText       etAnswer;
    @Bind(com.jalrolix.telmedex.teacher.R.id.layout_answer)
    LinearLayout   layoutAnswer;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_solve)
    TextView       tvSolve;
    @Bind(com.jalrolix.telmedex.teacher.R.id.img_upload_photo)
    TextView       imgUploadPhoto;
    @Bind(com.jalrolix.telmedex.teacher.R.id.img_display)
    ImageView      imgDisplay;
    @Bind(R.id.iv_delete)
    ImageView      delete;
    @Bind(com.jalrolix.telmedex.teacher.R.id.layout_upload)
    RelativeLayout layoutUpload;
    @Bind({com.jalrolix.telmedex.teacher.R.id.tv_A, com.jalrolix.telmedex.teacher.R.id.tv_B, com.jalrolix.telmedex.teacher.R.id.tv_C, com.jalrolix.telmedex.teacher.R.id.tv_D})
    TextView[]     textViews;
    @Bind(com.jalrolix.telmedex.teacher.R.id.layout_option1)
    LinearLayout   layoutOption;
    @Bind(com.jalrolix.telmedex.teacher.R.id.webView)
    WebView        webView;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_msg)
    TextView       tvMsg;
    @Bind(com.jalrolix.telmedex.teacher.R.id.tv_most_one)
    TextView       tvMostOne;
    private static final int    REQUEST_CODE_SELECT_PHOTO = 0x65;
    /**
     * Set whenever an answer picture is shown or chosen, cleared when it is deleted.
     */
    private              boolean tackPic;
    /**
     * Created lazily on the first upload click and reused; clickCamera and clickAlbum dismiss it,
     * so they expect it to exist already.
     */
    private              SelectPhotoFromDialog photoFromDialog;
    public static final String                 PERMISSION_READ   = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String                 PERMISSION_WRITE  = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String                 PERMISSION_CAMERA = "android.permission.CAMERA";
    /**
     * All three are requested together before the camera opens, and the subscriber receives one
     * combined granted flag.
     */
    private static final String[]              requestPermissions = new String[]{PERMISSION_READ, PERMISSION_WRITE, PERMISSION_CAMERA};

    /**
     * The argument keys written here are the ones onCreate reads back; the question object travels
     * as a Serializable.
     */
    public static TestNoteFragment getInstance(JobDetailObj examObj, int position, boolean modify) {
        TestNoteFragment fragment = new TestNoteFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("Exam", examObj);
        bundle.putInt("position", position);
        bundle.putBoolean("modify", modify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Arguments are re-read on every onCreate, so detailObj, position and modify survive
        // recreation through the fragment's arguments.
        if (getArguments() != null) {
            detailObj = (JobDetailObj) bundle.get("Exam");
            position = bundle.getInt("position");
            modify = bundle.getBoolean("modify");
        }
        // Restores the photo file only when it is not already set.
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
        // ButterKnife.bind must run before setupView, which uses the bound fields.
        View view = inflater.inflate(com.jalrolix.telmedex.teacher.R.layout.fragment_test_note_detail, container, false);
        ButterKnife.bind(this, view);
        setupView();
        return view;
    }

    /**
     * Does nothing when detailObj is null. It is also called again from setData on the same views,
     * so it works only by setting text, visibility and listeners from detailObj.
     */
    private void setupView() {
        if (detailObj != null) {
            if (!TextUtils.isEmpty(detailObj.getWorkContent()))
            {
                // Removes each <OOXML>…</OOXML> block (non-greedy, one block at a time), then
                // strips newlines and prefixes the number. Because "." does not match a newline
                // and newline removal runs second, only blocks on a single line are removed.
                // Example: position 0 with "<p>x</p><OOXML>a</OOXML>" loads "1.<p>x</p>".
                webView.loadDataWithBaseURL(
                        null, getHtml((position + 1) + "."+detailObj.getWorkContent().replaceAll("<OOXML>(.*?)</OOXML>", "").replaceAll("\n", "")),
                        "text/html", "UTF-8", null);
            }

            // In the option-question layout, the option, upload and delete listeners are wired
            // regardless of modify.
            if (detailObj.getWorkType() == 0) {
                //单选题
                layoutAnswer.setVisibility(View.GONE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.VISIBLE);
                imgUploadPhoto.setText("上传答题过程");
                tvMsg.setVisibility(View.GONE);
                for (TextView textView : textViews) {
                    textView.setOnClickListener(this);
                }
                imgUploadPhoto.setOnClickListener(this);
                delete.setOnClickListener(this);
                imgDisplay.setOnClickListener(v->BigPicSingleActivity.start(getContext(),detailObj.getStuAnswerImg()));
                // Selects the first label whose text equals the stored answer exactly;
                // getStuAnswerText is expected to be non-null here.
                if (!detailObj.getStuAnswerText().isEmpty()) {
                    for (TextView tv : textViews) {
                        if (detailObj.getStuAnswerText().equals(tv.getText().toString())) {
                            tv.setSelected(true);
                            break;
                        }
                    }

                }
                // A stored image URL means an answer photo already exists, so the upload button is
                // swapped for the thumbnail and the delete icon.
                if (!detailObj.getStuAnswerImg().isEmpty()) {
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    imgDisplay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.VISIBLE);
                    tvMostOne.setVisibility(View.VISIBLE);
                    Glide.with(getActivity()).load(detailObj.getStuAnswerImg()).into(imgDisplay);
                }
            } else {
                //非单选题
                imgUploadPhoto.setText("上传答案");
                // Covers every work type other than 0; the image-click preview is set even when
                // modify is false.
                tvMsg.setText("主观题可以选择直接输入答案或者拍照上传答案");
                layoutAnswer.setVisibility(View.VISIBLE);
                layoutUpload.setVisibility(View.VISIBLE);
                layoutOption.setVisibility(View.GONE);
                imgDisplay.setOnClickListener(v->BigPicSingleActivity.start(getContext(),detailObj.getStuAnswerImg()));
                // Without modify, upload and delete get no listener and neither the stored text
                // nor the stored image is filled in.
                if (modify) {
                    imgUploadPhoto.setOnClickListener(this);
                    delete.setOnClickListener(this);
                    if (!detailObj.getStuAnswerText().isEmpty()) {
                        etAnswer.setText(detailObj.getStuAnswerText());
                    }
                    if (!detailObj.getStuAnswerImg().isEmpty()) {
                        tackPic = true;
                        imgUploadPhoto.setVisibility(View.GONE);
                        tvMsg.setVisibility(View.GONE);
                        imgDisplay.setVisibility(View.VISIBLE);
                        delete.setVisibility(View.VISIBLE);
                        tvSolve.setVisibility(View.VISIBLE);
                        tvMostOne.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(detailObj.getStuAnswerImg()).into(imgDisplay);
                    }
                }

            }
        }
    }

    /**
     * Wraps the body in an html element that declares the MathML and Office namespaces. The head
     * adds a fixed viewport, CSS that caps images at 100% of the width, and two MathJax script
     * tags, one absolute and one relative.
     */
    private String getHtml(String bodyHTML) {
        String head = "<head lang=\"en\"><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style><script src=\"https://www.mathcdn.example/cms/common/js/MathJax-2.7.2/MathJax.js?config=MML_HTMLorMML-full\" type=\"text/javascript\"></script>\n" +
                "<script type='text/javascript' src='../js/MathJax.js?config=MML_HTMLorMML-full'></script></head>";
        return "<html xmlns:mml=\"http://www.w3.org/1998/Math/MathML\"" +
                "xmlns:w=\"http://schemas.openxmlformats.org/wordprocessingml/2006/main\"\n" +
                "xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"\n" +
                "xmlns:o=\"urn:schemas-microsoft-com:office:office\"\n" +
                "xmlns:v=\"urn:schemas-microsoft-com:vml\"\n" +
                "xmlns:WX=\"http://schemas.microsoft.com/office/word/2003/auxHint\"\n" +
                "xmlns:aml=\"http://schemas.microsoft.com/aml/2001/core\"\n" +
                "xmlns:w10=\"urn:schemas-microsoft-com:office:word\"\n" +
                "xmlns:m=\"http://schemas.openxmlformats.org/officeDocument/2006/math\">"
                + head + "<body>" + bodyHTML + "</body></html>";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // release the WebView before unbinding clears the field
        if (webView != null && webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, leaving the current UI unchanged.
        if (resultCode == Activity.RESULT_OK) {
            // The camera writes to mPhotoFile through EXTRA_OUTPUT in clickCamera, so the result
            // intent is not read here.
            if (requestCode == PHOTO_SELECT_CAMERA_REQUEST_CODE) {
                tackPic = true;
                imgUploadPhoto.setVisibility(View.GONE);
                tvMsg.setVisibility(View.GONE);
                imgDisplay.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                tvSolve.setVisibility(View.VISIBLE);
                tvMostOne.setVisibility(View.VISIBLE);
                // The upload starts first; the progress shown next is dismissed by either upload
                // callback.
                handleSubmitPic(mPhotoFile);
                showProgress("图片上传中...");
            }else {
                if (data != null) {
                    tackPic = true;
                    imgUploadPhoto.setVisibility(View.GONE);
                    tvMsg.setVisibility(View.GONE);
                    imgDisplay.setVisibility(View.VISIBLE);
                    delete.setVisibility(View.VISIBLE);
                    tvSolve.setVisibility(View.VISIBLE);
                    tvMostOne.setVisibility(View.VISIBLE);
                    // Only the first selected photo is used, which matches the max_count of 1
                    // passed in clickAlbum.
                    List<ImgObj> selectPhotos = data.getParcelableArrayListExtra("select_photos");
                    mPhotoFile = new File(selectPhotos.get(0).getLocalPath());
                    handleSubmitPic(mPhotoFile);
                    showProgress("图片上传中...");
                }
            }
        }
    }

    /**
     * Sends a single multipart part named "imgFile" that carries the file's own name.
     * examPictureSubmit runs on the IO schedulers, and the reply string is parsed with Gson into
     * PictureResponse. The stored image URL is viewAddr + fileName, so "dir/" + "a.jpg" gives
     * "dir/a.jpg". The disposable is registered with the base fragment's subscriptions.
     */
    private void handleSubmitPic(File file) {
        List<MultipartBody.Part> parts = new ArrayList<>(1);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("imgFile", file.getName(), requestFile);
        parts.add(body);
        Disposable disposable = ApiRequest.getInstance().getApiService().examPictureSubmit(parts)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(s -> {
                    dismissProgress();
                    PictureResponse response = GsonUtils.jsonTobean(s, PictureResponse.class);
                    // A missing response or missing data leaves the thumbnail as shown and only
                    // shows the failure toast.
                    if (response != null && response.getData()!=null) {
                        detailObj.setStuAnswerImg(response.getData().getViewAddr()+response.getData().getFileName());
                        Glide.with(TestNoteFragment.this.getActivity()).load(detailObj.getStuAnswerImg()).into(imgDisplay);
                    } else {
                        dismissProgress();
                        showToast("图片答案上传失败请重新上传");
                    }
                }, throwable -> {
                    dismissProgress();
                    showToast("图片答案上传失败请重新上传");
                });
        addSubscription(disposable);
    }

    /**
     * Must be called while the views are bound. For type 0, the trimmed label of the selected
     * option is copied, and if no option is selected the stored text is left as it was. Every
     * other type copies the edit text untrimmed.
     */
    public JobDetailObj getData() {
        if (detailObj.getWorkType() == 0) {
            for (TextView tv : textViews) {
                if (tv.isSelected()) {
                    detailObj.setStuAnswerText(tv.getText().toString().trim());
                }
            }
        } else if (detailObj.getWorkType() == 1) {
            detailObj.setStuAnswerText(etAnswer.getText().toString());
        } else {
            detailObj.setStuAnswerText(etAnswer.getText().toString());
        }
        return detailObj;
    }

    /**
     * Replaces the question and reruns setupView, so the views must already be bound.
     */
    public void setData(JobDetailObj jobDetailObj) {
        detailObj = jobDetailObj;
        setupView();
    }

    public int getWorkType() {
        return detailObj.getWorkType();
    }


    @Override
    public void onClick(View view) {
        // The dialog's tv_ablum and tv_camera clicks arrive here because the dialog's listener is
        // set to this fragment.
        switch (view.getId()) {
            case com.jalrolix.telmedex.teacher.R.id.img_upload_photo:
                if (photoFromDialog == null) {
                    photoFromDialog = new SelectPhotoFromDialog();
                }
                photoFromDialog.setOnClickListener(this);
                photoFromDialog.show(getFragmentManager(), "dialog");
                break;
            // Resets the picture UI, forgets the file and clears the stored image URL, so getData
            // then returns no image.
            case R.id.iv_delete:
                imgDisplay.setVisibility(View.GONE);
                imgDisplay.setImageDrawable(null);
                delete.setVisibility(View.GONE);
                imgUploadPhoto.setVisibility(View.VISIBLE);
                // Type-0 questions keep the hint hidden, as in setupView.
                if(detailObj.getWorkType()!=0)
                {
                    tvMsg.setVisibility(View.VISIBLE);
                }
                tvSolve.setVisibility(View.GONE);
                tvMostOne.setVisibility(View.GONE);
                tackPic = false;
                mPhotoFile=null;
                detailObj.setStuAnswerImg("");
                break;
            case com.jalrolix.telmedex.teacher.R.id.tv_ablum:
                clickAlbum();
                break;
            case com.jalrolix.telmedex.teacher.R.id.tv_camera:
                clickCamera();
                break;
            // Any other clicked view is treated as an option label: all four are cleared and then
            // the clicked one is selected, so at most one stays selected.
            default:
                for (TextView tv : textViews) {
                    tv.setSelected(false);
                }
                view.setSelected(true);
                break;
        }
    }

    /**
     * AdvancedWebView callbacks have no handling here.
     */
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

    @SuppressLint("NewApi")
    @Override
    public void onResume() {
        super.onResume();
        // The WebView's resume and pause follow the fragment's lifecycle; on pause, the WebView
        // pauses before super.
        webView.onResume();
    }

    @SuppressLint("NewApi")
    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }


    /**
     * If permission is denied, nothing happens. If it is granted, a new target file is created. On
     * Android N and above, its URI comes from FileProvider with authority "<package>.provider";
     * below N, a plain file URI is used.
     */
    public void clickCamera() {
        photoFromDialog.dismiss();
        RxPermissions rxPermissions = RxPermissions.getInstance(getActivity());
        rxPermissions.request(requestPermissions).subscribe(granted -> {
            if (granted) {
                mPhotoFile = StorageUtil.genSystemPhotoFile();
                Uri photoUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(getContext(), getActivity().getPackageName() + ".provider", mPhotoFile);
                } else {
                    photoUri = Uri.fromFile(mPhotoFile);
                }
                Intent intent = new Intent();
                // Lets the camera app read the content URI it is given as EXTRA_OUTPUT.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(intent, PHOTO_SELECT_CAMERA_REQUEST_CODE);
            }
        });
    }

    /**
     * Opens the album picker with an empty preselection, a limit of one photo and the album
     * request code. The pick returns through the non-camera branch of onActivityResult.
     */
    public void clickAlbum() {
        photoFromDialog.dismiss();
        ArrayList<ImgObj> arrayList = new ArrayList<>();
        Intent intent = new Intent(getContext(), PhotoAlbumActivity.class);
        intent.putParcelableArrayListExtra("select_photos", arrayList);
        intent.putExtra("max_count", 1);
        intent.putExtra("req_code", PHOTO_SELECT_ABLUM_REQUEST_CODE);
        startActivityForResult(intent, PHOTO_SELECT_ABLUM_REQUEST_CODE);
    }

}
