/*
 * Small dialog-style screen for renaming a resource. start() stores the item position and current
 * name in static fields, then opens the screen, and setupView() pre-fills the input from them.
 * Confirming with non-empty text posts a ResetNameEvent carrying the position and the new name on
 * the default EventBus and closes the screen; cancel closes it without posting. Because the data
 * lives in statics, each start() call replaces the values of the previous one.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.obj.ResetNameEvent;
import com.library.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

public class ResetNameActivity extends BaseActivity implements View.OnClickListener {
    /**
     * position identifies which item the result belongs to and travels unchanged into the posted
     * event.
     */
    public static void start(Context mContext,int position_,String resourceName) {
        Intent starter = new Intent(mContext, ResetNameActivity.class);
        position=position_;
        ResetNameActivity.resourceName=resourceName;
        mContext.startActivity(starter);
    }
    private static int position;
    private static String editName;
    private static String resourceName;
    @Bind(com.veldero.R.id.tv_action_title)
    TextView tv_action_title;
    @Bind(R.id.edit_name)
    EditText edit_name;
    @Bind(R.id.btn_cancel)
    TextView btn_cancel;
    @Bind(R.id.btn_finish)
    TextView btn_finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_name);
        // Binding must come before setupView(), which uses the bound fields.
        ButterKnife.bind(this);
        initHead();
        setupView();
    }
    private void setupView(){
        tv_action_title.setText("重命名");
        edit_name.setText(resourceName);
        btn_cancel.setOnClickListener(this);
        btn_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 取消
            case R.id.btn_cancel:
                this.finish();
                break;
            //确定
            case R.id.btn_finish:
                //得到输入框中的值 如果是空，提示输入
                editName= edit_name.getText().toString();
                // Only an empty string is rejected, so whitespace such as "  " is accepted.
                // Renaming item 2 to "Lesson B" posts ResetNameEvent(2, "Lesson B").
                if(editName.isEmpty()){
                    Toast.makeText(mContext,"请输入课程名称！",Toast.LENGTH_SHORT).show();
                }else{
                    //把值传出去
                    EventBus.getDefault().post(new ResetNameEvent(position,editName));
                    // The screen closes only after the event is posted; an empty input leaves it
                    // open showing the toast.
                    this.finish();
                }
                break;
            default:
                break;
        }
    }
}
