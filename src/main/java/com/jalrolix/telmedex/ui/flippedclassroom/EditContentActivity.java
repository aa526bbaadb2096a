/*
 * Lets the user edit a course introduction: start stores the current text in a static field and
 * launches the activity, onCreate picks a tablet or phone layout and binds it, and setupView fills
 * the editor with that text. Cancel closes without change; submit hands non-empty text to
 * MFlippedPublishStep1Activity.showContent and closes.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseActivity;
import com.library.common.utils.Utils;

public class EditContentActivity extends BaseActivity implements View.OnClickListener {
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.edit_content)
    EditText edit_content;
    @Bind(R.id.tv_cancel)
    TextView tv_cancel;
    @Bind(R.id.tv_submit)
    TextView tv_submit;
    /**
     * Set by start() before the activity exists, then read once by setupView during onCreate.
     */
    private static String contentEdit;
    public static void start(Context context,String content) {
        Intent intent = new Intent(context, EditContentActivity.class);
        contentEdit=content;
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches bind after setContentView, so either layout must contain all four bound
        // ids or bind fails.
        if (Utils.isPad2(activity)) {
            Log.e("@@##", "+++++++ispad+++mfc");
            setContentView(R.layout.activity_ipad_edit_content);
            ButterKnife.bind(this);

        } else {
            setContentView(R.layout.activity_edit_content);
            ButterKnife.bind(this);
        }
        initHead();
        setupView();
    }
    private void setupView() {
        tv_action_title.setText("添加课程简介");
        tv_cancel.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        edit_content.setText(contentEdit);
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_submit:
                String content=edit_content.getText().toString();
                // Only an exactly empty string is rejected; text made only of spaces still goes to
                // showContent.
                if("".equals(content)){
                    Toast.makeText(mContext,"请输入课程简介！",Toast.LENGTH_SHORT).show();
                }else{
                    MFlippedPublishStep1Activity.showContent(content);
                    finish();
                }
                break;
            default:
                break;
        }
    }
}
