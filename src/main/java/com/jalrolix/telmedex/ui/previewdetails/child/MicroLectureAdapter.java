/*
 * Binds each MicroLecture to a grid cell of fragment_preview_resource, which shows the resource
 * name and a bundled icon. convert picks the icon in two steps. It first branches on the numeric
 * resource type id, then on the URL extension returned by getFileType. It passes the chosen
 * drawable id to loadPic, which loads it through Glide. The URL is never loaded as an image here;
 * it only selects among fixed icons.
 */
package com.jalrolix.telmedex.ui.previewdetails.child;

import android.text.TextUtils;

import com.jalrolix.telmedex.teacher.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.lorrovia.widget.ratioview.RatioImageView;
import com.library.okhttp.model.MicroLecture;

import java.util.List;

public class MicroLectureAdapter extends BaseQuickAdapter<MicroLecture, BaseViewHolder> {

    /**
     * The list goes to BaseQuickAdapter as the initial data; the fragment later replaces it
     * through setNewData.
     */
    public MicroLectureAdapter(List<MicroLecture> microLectureList) {
        super(R.layout.fragment_preview_resource, microLectureList);
    }

    @Override
    protected void convert(BaseViewHolder helper, MicroLecture item) {
        helper.setText(R.id.tv_resource_name, item.getResourceName());
        String resourceUrl = item.getResourceURL();
        // Only type ids 1, 3 and 4 get extension-specific icons; any other id, including 2, falls
        // to default and shows ic_weizhi whatever the URL is.
        switch (item.getResourceTypeId()) {
            case 1://文档
                // A null or empty URL skips getFileType and uses the fallback icon for that type,
                // the same icon an unrecognised extension gets.
                if (resourceUrl != null && resourceUrl.length() > 0) {
                    String type = getFileType(resourceUrl);
                    // Comparisons ignore case, so a URL ending "REPORT.PDF" yields ".PDF" and
                    // still matches ".pdf". Every branch ends in one loadPic call into
                    // iv_resource_img, so a reused holder always gets its icon replaced.
                    if (type.equalsIgnoreCase(".doc")) {
                        loadPic(R.mipmap.ic_doc, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".docx")) {
                        loadPic(R.mipmap.ic_docx, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".ppt")) {
                        loadPic(R.mipmap.ic_ppt, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".pptx")) {
                        loadPic(R.mipmap.ic_pptx, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".txt")) {
                        loadPic(R.mipmap.ic_txt, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".pdf")) {
                        loadPic(R.mipmap.ic_pdf, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else {
                        loadPic(R.mipmap.ic_doc, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    }
                } else {
                    loadPic(R.mipmap.ic_doc, (RatioImageView) helper.getView(R.id.iv_resource_img));
                }
                break;
            case 3://视频
                if (resourceUrl != null && resourceUrl.length() > 0) {
                    String type = getFileType(resourceUrl);
                    // These five video extensions are the same ones the fragment will play; an
                    // unknown extension still shows ic_mp4.
                    if (type.equalsIgnoreCase(".mp4")) {
                        loadPic(R.mipmap.ic_mp4, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".wmv")) {
                        loadPic(R.mipmap.ic_wmv, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".flv")) {
                        loadPic(R.mipmap.ic_flv, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".mpeg")) {
                        loadPic(R.mipmap.ic_mpeg, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".mpg")) {
                        loadPic(R.mipmap.ic_mpg, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else {
                        loadPic(R.mipmap.ic_mp4, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    }
                } else {
                    loadPic(R.mipmap.ic_mp4, (RatioImageView) helper.getView(R.id.iv_resource_img));
                }
                break;
            case 4://图片
                if (resourceUrl != null && resourceUrl.length() > 0) {
                    String type = getFileType(resourceUrl);
                    // .jpeg and .jpg each have their own icon; any other image extension, such as
                    // .gif, uses the generic ic_img.
                    if (type.equalsIgnoreCase(".jpeg")) {
                        loadPic(R.mipmap.ic_jpeg, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".jpg")) {
                        loadPic(R.mipmap.ic_jpg, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else if (type.equalsIgnoreCase(".png")) {
                        loadPic(R.mipmap.ic_png, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    } else {
                        loadPic(R.mipmap.ic_img, (RatioImageView) helper.getView(R.id.iv_resource_img));
                    }
                } else {
                    loadPic(R.mipmap.ic_img, (RatioImageView) helper.getView(R.id.iv_resource_img));
                }
                break;
            default:
                loadPic(R.mipmap.ic_weizhi, (RatioImageView) helper.getView(R.id.iv_resource_img));
                break;
        }
    }

    /**
     * Glide is given a drawable resource id rather than a URL, with the adapter's mContext as the
     * request context.
     */
    private void loadPic(int mipMap, RatioImageView imageView) {
        Glide.with(mContext).load(mipMap).into(imageView);
    }

    private String getFileType(String filePath) {
        String fileType = "";
        if (!TextUtils.isEmpty(filePath)) {
            int index = filePath.lastIndexOf('.');
            if (index > -1) {
                fileType = filePath.substring(index);
            }
        }
        return fileType;
    }

}
