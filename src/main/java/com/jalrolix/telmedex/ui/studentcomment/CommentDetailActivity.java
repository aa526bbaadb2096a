/*
 * Shows the details of one StudentComment passed in the launching Intent: title, content, teacher
 * line and time. Title and content are URL-decoded before display. ButterKnife binds the views in
 * onCreate and releases them in onDestroy.
 */
package com.jalrolix.telmedex.ui.studentcomment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.okhttp.model.StudentComment;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 一条评语的详情：主题、内容、写评语的老师和时间
 */
public class CommentDetailActivity extends BaseActivity {

    @Bind(com.veldero.R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.tv_comment_teacher)
    TextView tvTeacher;
    @Bind(R.id.tv_comment_time)
    TextView tvTime;

    /**
     * The comment travels as a Parcelable extra under "comment", the same key onCreate reads.
     */
    public static void start(Context context, StudentComment comment) {
        Intent intent = new Intent(context, CommentDetailActivity.class);
        intent.putExtra("comment", comment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_detail);
        ButterKnife.bind(this);
        setupToolbar(toolbar);
        // With no comment extra, the screen stays on its layout's default texts after the toolbar
        // is set up.
        StudentComment comment = getIntent().getParcelableExtra("comment");
        if (comment == null) {
            return;
        }
        tvTitle.setText(decode(comment.getCommentTitle()));
        tvContent.setText(decode(comment.getCommentContent()));
        // The teacher line is the course name, then the label, then the teacher's name. Missing
        // parts become "", so a comment without course or teacher still shows the label alone.
        String teacher = comment.getTeacherInfo() == null ? "" : comment.getTeacherInfo().getTrueName();
        String course = comment.getTeacherCourseName() == null ? "" : comment.getTeacherCourseName();
        tvTeacher.setText(course + "老师: " + (teacher == null ? "" : teacher));
        tvTime.setText(comment.getCommentTime());
    }

    /**
     * A null input becomes "". '+' decodes to a space, so "a+b" shows "a b". Malformed escapes
     * such as a trailing "%" make URLDecoder throw IllegalArgumentException, and the raw text is
     * shown instead.
     */
    private static String decode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy so the bound view fields are nulled once the activity is
        // gone.
        ButterKnife.unbind(this);
    }
}
