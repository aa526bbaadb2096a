/*
 * Lets the user draw annotations over a student's answer and upload the annotated image. onCreate
 * reads the job, the student and a user job id from the launching Intent and loads the answer into
 * the DrawLayout as an image or as text. It also wires the tool buttons and the stroke and colour
 * swatches to one onClick switch, which changes brush settings and selection states. Saving writes
 * a snapshot of the DrawLayout to a PNG file and uploads it. If the server reports success, the
 * image address goes back to the caller with RESULT_OK and the activity finishes. Backing out with
 * unsaved annotations asks for confirmation first.
 */
package com.jalrolix.telmedex.ui.schooltest;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.support.utils.FileUtils;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.personal.ShowMessageOneTextDialog;
import com.jalrolix.telmedex.ui.view.postil.BrushDrawingView;
import com.jalrolix.telmedex.ui.view.postil.DrawLayout;
import com.jalrolix.telmedex.ui.view.postil.PropertiesPopup;
import com.library.SchedulersCompat;
import com.library.base.BaseActivity;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.Utils;
import com.library.common.utils.systembar.StatusBarUtil;
import com.library.model.entity.CorrectStudentReviseBean;
import com.library.model.entity.OnlineJobReviseBean;
import com.library.okhttp.ApiRequest;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import telmedex.weibo.api.entity.PictureResponse;

public class PadSchoolTestPostilReviseActivity extends BaseActivity implements
		View.OnClickListener {
	public final static int POSTIL_RESULT_FOR_PIC = 0x01;
	@Bind(com.veldero.R.id.toolbar)
	Toolbar toolbar;
	@Bind(R.id.layout_tools)
	RelativeLayout layoutTools;
	@Bind(R.id.layout_postil)
	RelativeLayout layoutPostil;
	@Bind(R.id.layout_eraser)
	RelativeLayout layoutEraser;
	@Bind(R.id.layout_clear)
	RelativeLayout layoutClear;
	@Bind(R.id.layout_more)
	RelativeLayout layoutMore;
	@Bind(R.id.draw_layout)
	DrawLayout drawLayout;
	@Bind(R.id.tv_save_pic)
	ImageView tvSavePic;

	@Bind(R.id.layout_popup)
	ScrollView layoutPopup;
	@Bind(R.id.img_stroke_small)
	ImageView imgStrokeSmall;
	@Bind(R.id.img_stroke_medium)
	ImageView imgStrokeMedium;
	@Bind(R.id.img_stroke_large)
	ImageView imgStrokeLarge;
	@Bind(R.id.img_red_color)
	ImageView imgRedColor;
	@Bind(R.id.img_blue_color)
	ImageView imgBlueColor;
	@Bind(R.id.img_green_color)
	ImageView imgGreenColor;
	@Bind(R.id.img_black_color)
	ImageView imgBlackColor;

	@Bind(com.veldero.R.id.title)
	TextView title;

	/**
	 * Set only from the launching Intent. savePicture reads the answer, question and library ids
	 * from jobBean and the user id from studentBean, so both must be present by the time a save
	 * runs.
	 */
	private OnlineJobReviseBean jobBean;
	private CorrectStudentReviseBean studentBean;
	/**
	 * The empty default is replaced in onCreate by the Intent extra, which is null when the extra
	 * is absent.
	 */
	private String userJobId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_online_test_postil_pad);
		// Binding must come after setContentView, because the binder looks the views up in the
		// content that was just set.
		ButterKnife.bind(this);
		setupToolbar(toolbar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		Utils.setBarBackground(activity);
		StatusBarUtil.setImmersiveStatusBar(activity, true);

		jobBean = this.getIntent().getParcelableExtra("jobBean");
		userJobId = this.getIntent().getStringExtra("userJobId");
		studentBean = this.getIntent().getParcelableExtra("student");

		// Without a student bean the title keeps whatever text the layout gives it.
		if (studentBean != null) {
			title.setText(studentBean.getTrueName() + "的作业");
		}

		layoutMore.setVisibility(View.GONE);
		drawLayout.setBrushDrawingMode(true);

		// Picks the first non-empty source: an existing annotated picture path, then the image
		// answer, and only then the text answer. With no jobBean, the DrawLayout gets no content.
		if (jobBean != null) {
			if (!TextUtils.isEmpty(jobBean.getPizhuPicPath())){
				drawLayout.setImgSource(jobBean.getPizhuPicPath());
			} else if (!TextUtils.isEmpty(jobBean.getImgAnswer())) {
				drawLayout.setImgSource(jobBean.getImgAnswer());
			} else {
				drawLayout.setTextSource(jobBean.getTextAnswer());
			}
		}
		// These two calls set the same values as the small stroke and red swatches. The
		// performClick calls at the end of onCreate apply them again, along with the swatch
		// selection states.
		drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 4));
		drawLayout.setBrushColor(Color.parseColor("#fe0100"));
		// Starting a stroke hides the properties popup, so the popup never stays open over the
		// area being drawn on.
		drawLayout
				.setBrushStartListener(new BrushDrawingView.OnBrushStartListener() {
					@Override
					public void onBrushStartListener() {
						if(layoutPopup.getVisibility() == View.VISIBLE){
							layoutPopup.setVisibility(View.GONE);
						}
					}
				});
		layoutPostil.setOnClickListener(this);
		layoutEraser.setOnClickListener(this);
		layoutClear.setOnClickListener(this);
		// The popup's id has no case in onClick, so a tap on its background falls to the default
		// branch and changes nothing.
		layoutPopup.setOnClickListener(this);

		// Starts with the annotate tool marked, which matches the brush mode switched on above.
		layoutPostil.setSelected(true);

		imgStrokeSmall.setOnClickListener(this);
		imgStrokeMedium.setOnClickListener(this);
		imgStrokeLarge.setOnClickListener(this);
		imgRedColor.setOnClickListener(this);
		imgBlueColor.setOnClickListener(this);
		imgGreenColor.setOnClickListener(this);
		imgBlackColor.setOnClickListener(this);

		// These go through onClick, so they only work after the swatch listeners are registered
		// above. They leave exactly one stroke and one colour swatch selected and apply their
		// brush settings.
		imgStrokeSmall.performClick();
		imgRedColor.performClick();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * This click binding is served by the debounced listener that the ViewBinder attaches to the
	 * save button.
	 */
	@OnClick(R.id.tv_save_pic)
	public void clickSavePic(View view) {
		savePicture();
	}

	/**
	 * Each case marks exactly one swatch in its group, or one tool, as selected and clears the
	 * rest in that group, then applies the matching brush change.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The four colour cases pass fixed hex strings to Color.parseColor; the red case uses the
		// same value that onCreate sets first.
		case R.id.img_red_color:
			imgRedColor.setSelected(true);
			imgBlueColor.setSelected(false);
			imgGreenColor.setSelected(false);
			imgBlackColor.setSelected(false);
			drawLayout.setBrushColor(Color.parseColor("#fe0100"));
			break;
		case R.id.img_blue_color:
			imgRedColor.setSelected(false);
			imgBlueColor.setSelected(true);
			imgGreenColor.setSelected(false);
			imgBlackColor.setSelected(false);
			drawLayout.setBrushColor(Color.parseColor("#0066ff"));
			break;
		case R.id.img_green_color:
			imgRedColor.setSelected(false);
			imgBlueColor.setSelected(false);
			imgGreenColor.setSelected(true);
			imgBlackColor.setSelected(false);
			drawLayout.setBrushColor(Color.parseColor("#008100"));
			break;
		case R.id.img_black_color:
			imgRedColor.setSelected(false);
			imgBlueColor.setSelected(false);
			imgGreenColor.setSelected(false);
			imgBlackColor.setSelected(true);
			drawLayout.setBrushColor(Color.parseColor("#000000"));
			break;

		// Stroke sizes 4, 6 and 8 go through PropertiesPopup.spToPx, so the brush width is a
		// converted value rather than a raw pixel count.
		case R.id.img_stroke_small:
			imgStrokeSmall.setSelected(true);
			imgStrokeMedium.setSelected(false);
			imgStrokeLarge.setSelected(false);
			drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 4));
			break;
		case R.id.img_stroke_medium:
			imgStrokeSmall.setSelected(false);
			imgStrokeMedium.setSelected(true);
			imgStrokeLarge.setSelected(false);
			drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 6));
			break;
		case R.id.img_stroke_large:
			imgStrokeSmall.setSelected(false);
			imgStrokeMedium.setSelected(false);
			imgStrokeLarge.setSelected(true);
			drawLayout.setBrushSize(PropertiesPopup.spToPx(this, 8));
			break;

		// Re-enables brush drawing, which leaves any eraser mode. A second tap on the tool while
		// the popup is open closes it, so this button toggles the popup, while the eraser and
		// clear buttons only close it.
		case R.id.layout_postil:
			drawLayout.setBrushDrawingMode(true);

			if(layoutPopup.getVisibility() == View.VISIBLE){
				layoutPopup.setVisibility(View.GONE);
			}else{
				layoutPopup.setVisibility(View.VISIBLE);
			}

			layoutPostil.setSelected(true);
			layoutEraser.setSelected(false);
			layoutClear.setSelected(false);
			break;
		case R.id.layout_eraser:
			if(layoutPopup.getVisibility() == View.VISIBLE){
				layoutPopup.setVisibility(View.GONE);
			}
			// The eraser tool closes an open popup and switches the DrawLayout to erasing; brush
			// drawing comes back only through the annotate tool.
			drawLayout.brushEraser();
			layoutPostil.setSelected(false);
			layoutEraser.setSelected(true);
			layoutClear.setSelected(false);
			break;
		case R.id.layout_clear:
			if(layoutPopup.getVisibility() == View.VISIBLE){
				layoutPopup.setVisibility(View.GONE);
			}
			// Removes every drawn stroke at once and leaves the clear tool marked as selected.
			drawLayout.clearBrushAllViews();
			layoutPostil.setSelected(false);
			layoutEraser.setSelected(false);
			layoutClear.setSelected(true);
			break;
		default:
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// With no annotation, back behaves as usual. Otherwise the dialog's right button finishes
		// without calling setResult, so the caller receives the default canceled result, and the
		// left button only closes the dialog.
		if(drawLayout.hasPostil()){
			final ShowMessageOneTextDialog dialog = ShowMessageOneTextDialog.newInstance(this,"提示", "批注未保存，确定退出？","确定",true);
			dialog .setOnSelectClickListener(new ShowMessageOneTextDialog.OnSelectClickListener() {
				@Override
				public void onLeftClick() {
					dialog .dismiss();
				}

				@Override
				public void onRightClick() {
					dialog .dismiss();
					finish();
				}
			});
			dialog .show(getSupportFragmentManager(), "");
		}else{
			super.onBackPressed();
		}
	}

	/**
	 * Shows progress and disables the save button, then builds a stream that writes the snapshot
	 * to a file, uploads it and parses the reply. Both the success and the error consumer dismiss
	 * the progress and re-enable the button, so it is never left disabled after a save ends.
	 */
	private void savePicture() {
		showProgress("正在保存...");
		tvSavePic.setClickable(false);
		// The draw layout is rendered here on the calling thread and copied, so the map step only
		// writes the copy.
		Bitmap cache = null;
		if (drawLayout != null) {
			drawLayout.setDrawingCacheEnabled(true);
			cache = drawLayout.getDrawingCache();
		}
		// snapshot stays null when drawLayout or its drawing cache is null. The map step then
		// writes an empty file, and the check in flatMap turns that into an error.
		final Bitmap snapshot = cache != null ? Bitmap.createBitmap(cache) : null;
		// Observable.just evaluates its argument immediately, so the target file, named with a
		// millisecond timestamp plus ".png", is created before any subscription.
		Disposable disposable = Observable
				.just(FileUtils.createDownloadFile(System.currentTimeMillis()
						+ ".png"))
				.map(new Function<File, File>() {
					@Override
					public File apply(File file) throws Exception {
						try {
							FileOutputStream ostream = new FileOutputStream(
									file, false);
							if (snapshot != null) {
								// Writes the bitmap of the draw layout, base image included,
								// as PNG; quality 100 is ignored by PNG, which is
								// lossless.
								snapshot.compress(Bitmap.CompressFormat.PNG,
										100, ostream);
							}
							ostream.flush();
							ostream.close();
						} catch (Exception e) {
							e.printStackTrace();
							// Any write failure is printed and turns into a null file, which
							// flatMap reports as an "empty file" error instead of throwing here.
							file = null;
						}
						return file;
					}
				})
				.flatMap(new Function<File, ObservableSource<String>>() {
					@Override
					public ObservableSource<String> apply(File file)
							throws Exception {
						Observable<String> result;
						// Worked case: a null file from a failed write, or a zero-length file from
						// a null snapshot, becomes an IllegalStateException, reaches the error
						// consumer and shows the failure toast.
						if (file == null || file.length() == 0) {
							result = Observable
									.error(new IllegalStateException(
											"empty file"));
						} else {
							// The image is sent as a multipart part named imgFile, carrying the
							// local file's name.
							RequestBody imgRequestFile = RequestBody.create(
									MediaType.parse("multipart/form-data"),
									file);
							MultipartBody.Part body = MultipartBody.Part
									.createFormData("imgFile", file.getName(),
											imgRequestFile);
							// The upload takes the answer id, the student's user id, the question
							// id and the question library id as a string, followed by the file
							// part, in that order.
							result = ApiRequest
									.getInstance()
									.getApiService()
									.modifyImageUpload(jobBean.getAnswerId(),studentBean.getUserId(),jobBean.getQuestionId(),String.valueOf(jobBean.getQuestionLibId()),body);
						}
						return result;
					}
				})
				.compose(SchedulersCompat.<String> applyIoSchedulers())
				.subscribe(new Consumer<String>() {
					@Override
					public void accept(String json) throws Exception {
						dismissProgress();
						tvSavePic.setClickable(true);
						PictureResponse picBean = GsonUtils.jsonTobean(json,
								PictureResponse.class);
						// On success the returned path is viewAddr followed directly by fileName,
						// with no separator added: "a/b/" and "c.png" give "a/b/c.png", put under
						// the key postilImgPath.
						if (picBean.success()) {
							Intent intent = new Intent();
							intent.putExtra("postilImgPath", picBean.getData()
									.getViewAddr() + picBean.getData().getFileName());
							PadSchoolTestPostilReviseActivity.this.setResult(RESULT_OK, intent);
							PadSchoolTestPostilReviseActivity.this.finish();
						} else {
							// A reply that parses but reports failure keeps the activity open, so
							// the user can save again.
							showToast("保存失败!");
						}
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) throws Exception {
						// Network, write and parse errors all end here with the same toast as a
						// server-reported failure.
						dismissProgress();
						showToast("保存失败!");
						tvSavePic.setClickable(true);
					}
				});

		// The disposable goes to BaseActivity's addSubscription rather than being kept on this
		// class.
		addSubscription(disposable);
	}
}
