/*
 * A fragment form of the post detail screen that reuses the activity's layout. newInstance stores
 * a post under "timeInfoObj" in the arguments, and onCreateView inflates the layout. onViewCreated
 * then binds the views and calls setupData, which fills in the author's avatar, name and class
 * plus the post text and time. The other bound views keep their layout defaults.
 */
package telmedex.weibo;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.base.BaseFragment;
import com.telmedex.weibo.R;
import com.vanniktech.emoji.EmojiEditText;

import de.hdodenhof.circleimageview.CircleImageView;

import telmedex.weibo.api.entity.TimeInfo;
import telmedex.weibo.api.entity.WbUserInfo;

public class WeiBoDetailFragment extends BaseFragment {
    CircleImageView ivHeaderIcon;
    TextView tvUserName;
    TextView tvClassName;
    TextView tvWeiBoContent;
    RecyclerView gridImgList;
    TextView tvDate;
    TextView tvFrom;
    TextView tvDelete;
    ImageView ivAction;
    ImageView ivFavorite;
    RelativeLayout llSupporters;
    TextView tvSupportUsers;
    LinearLayout llComment;
    EmojiEditText etCommentContent;
    ImageView ivActionShowKeyBord;
    ImageView ivActionShowEmoji;

    /**
     * The post travels in the arguments bundle, which the framework restores when it recreates the
     * fragment.
     */
    public static WeiBoDetailFragment newInstance(TimeInfo timeInfoObj) {

        Bundle args = new Bundle();
        args.putParcelable("timeInfoObj", timeInfoObj);
        WeiBoDetailFragment fragment = new WeiBoDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.layout_wei_bo_detail, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ivHeaderIcon = (CircleImageView) view.findViewById(R.id.iv_header_icon);
        tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        tvClassName = (TextView) view.findViewById(R.id.tv_class_name);
        tvWeiBoContent = (TextView) view.findViewById(R.id.tv_wei_bo_content);
        gridImgList = (RecyclerView) view.findViewById(R.id.grid_img_list);
        tvDate = (TextView) view.findViewById(R.id.tv_date);
        tvFrom = (TextView) view.findViewById(R.id.tv_from);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        ivAction = (ImageView) view.findViewById(R.id.iv_action);
        ivFavorite = (ImageView) view.findViewById(R.id.iv_favorite);
        llSupporters = (RelativeLayout) view.findViewById(R.id.ll_supporters);
        tvSupportUsers = (TextView) view.findViewById(R.id.tv_support_users);
        llComment = (LinearLayout) view.findViewById(R.id.ll_comment);
        etCommentContent = (EmojiEditText) view.findViewById(R.id.et_comment_content);
        ivActionShowKeyBord = (ImageView) view.findViewById(R.id.iv_action_show_emoji);
        ivActionShowEmoji = (ImageView) view.findViewById(R.id.iv_action_show_keyBord);
        // Called last because it writes into the views bound above.
        setupData();
    }

    private void setupData() {
        // getArguments is null if the fragment was made without newInstance. A null post leaves
        // every view untouched.
        TimeInfo timeInfoObj = getArguments().getParcelable("timeInfoObj");
        if (timeInfoObj != null) {
            WbUserInfo userInfo = timeInfoObj.getPublishUserInfo();
            Glide.with(getActivity()).load(userInfo.getAvatar()).into(ivHeaderIcon);
            tvUserName.setText(userInfo.getTrueName());
            tvClassName.setText(userInfo.getClassName());
            tvWeiBoContent.setText(timeInfoObj.getTimeContent());
            tvDate.setText(timeInfoObj.getPublishTime());
        }
    }
}
