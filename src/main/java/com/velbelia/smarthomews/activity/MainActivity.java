/*
 * Entry form that reads a student id, class id, teacher id and subject from its inputs, then opens
 * the student or teacher side of the app through JobsApp. The ids are copied into static AppConst
 * fields once at creation and again on each button click, so later screens reading AppConst see
 * the values as they were at the click.
 */
package com.velbelia.smarthomews.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.velbelia.smarthomews.R;
import com.velbelia.smarthomews.common.AppConst;
import com.velbelia.smarthomews.common.JobsApp;

public class MainActivity extends BaseActivity {

    EditText studentId;
    EditText classId;
    EditText teacherId;
    Spinner sn_subjectName;
    String subjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        studentId = this.findViewById(R.id.studentId);
        classId = this.findViewById(R.id.classId);
        teacherId = this.findViewById(R.id.teacherId);
        sn_subjectName = this.findViewById(R.id.subjectName);
        AppConst.STUDENTID = studentId.getText().toString();
        AppConst.CLASSID = classId.getText().toString();
        AppConst.TEACHERID = teacherId.getText().toString();
        // getSelectedItem returns null for a spinner with no entries, so the layout must supply
        // subject entries.
        subjectName = sn_subjectName.getSelectedItem().toString();

        findViewById(R.id.student).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConst.CLASSID = classId.getText().toString();
                AppConst.STUDENTID = studentId.getText().toString();

                // The student path passes an empty second argument and the fixed class label
                // "201班" instead of anything typed.
                JobsApp.gotoStudent(MainActivity.this,AppConst.STUDENTID,"",AppConst.CLASSID,"201班");
            }
        });

        findViewById(R.id.teacher).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppConst.CLASSID = classId.getText().toString();
                AppConst.TEACHERID = teacherId.getText().toString();
                // The subject is re-read at click time. The teacher path does not refresh
                // STUDENTID.
                subjectName = sn_subjectName.getSelectedItem().toString();

                JobsApp.gotoTeacher(MainActivity.this,AppConst.TEACHERID,subjectName);
            }
        });

    }
}
