/*
 * Connects the fragment's view fields to the views of an inflated layout, and disconnects them
 * again. bind looks up each of eleven resource ids in the source, requires that a view exists
 * there, casts it to the field's declared type and assigns it to the target. unbind sets the same
 * eleven fields to null. ButterKnife.bind and ButterKnife.unbind in the fragment drive these two
 * calls.
 */
package com.jalrolix.telmedex.ui.schooltest.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

import io.github.kexanie.library.MathView;

/**
 * The generic bound accepts PadTopicReviseFragment or any subclass. The fields must not be
 * private, because they are written directly from this class in the same package.
 */
public class PadTopicReviseFragment$$ViewBinder<T extends PadTopicReviseFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // One local view variable is reused for every lookup. The quoted field name given to the
        // finder appears in the error raised when an id is missing or the cast fails, so binding
        // stops at the first bad id.
        View view;
        view = (View) finder.findRequiredView(source, R.id.web_content, "field 'webView'");
        target.webView = (MathView) finder.castView(view,
                R.id.web_content, "field 'webView'");
        view = (View) finder.findRequiredView(source, R.id.web_right_answer, "field 'webAnswer'");
        target.webAnswer = (MathView) finder.castView(view,R.id.web_right_answer, "field 'webAnswer'");
        view =  (View) finder.findRequiredView(source, R.id.img_student_answer, "field 'imgStudentAnswer'");
        target.imgStudentAnswer = (ImageView) finder.castView(view,R.id.img_student_answer, "field 'imgStudentAnswer'");
        view =(View) finder.findRequiredView(source, R.id.tv_student_answer, "field 'tvStudentAnswer'");
        target.tvStudentAnswer = (TextView)finder.castView(view, R.id.tv_student_answer, "field 'tvStudentAnswer'");
        view =(View) finder.findRequiredView(source, R.id.img_right, "field 'imgRight'");
        // imgRight, imgHalfRight and imgWrong are cast to TextView, matching their declarations in
        // the fragment, so the layout must hold TextView-compatible views at these ids.
        target.imgRight = (TextView) finder.castView(view,R.id.img_right, "field 'imgRight'");
        view =(View) finder.findRequiredView(source, R.id.img_half_right, "field 'imgHalfRight'");
        target.imgHalfRight = (TextView) finder.castView(view,R.id.img_half_right, "field 'imgHalfRight'");
        view =(View) finder.findRequiredView(source, R.id.img_wrong, "field 'imgWrong'");
        target.imgWrong = (TextView) finder.castView(view,R.id.img_wrong, "field 'imgWrong'");
        view =(View) finder.findRequiredView(source, R.id.tv_postil, "field 'tvPostil'");
        target.tvPostil = (TextView) finder.castView(view,R.id.tv_postil, "field 'tvPostil'");
        view =(View) finder.findRequiredView(source, R.id.tv_answer_guocheng, "field 'tv_answer_guocheng'");
        target.tv_answer_guocheng = (TextView) finder.castView(view,R.id.tv_answer_guocheng, "field 'tv_answer_guocheng'");
        view =(View) finder.findRequiredView(source, R.id.et_studentScore, "field 'etStudentScore'");
        target.etStudentScore = (EditText) finder.castView(view,R.id.et_studentScore, "field 'etStudentScore'");
        view =(View) finder.findRequiredView(source, R.id.tvNext, "field 'tvNext'");
        target.tvNext = (TextView) finder.castView(view,R.id.tvNext, "field 'tvNext'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in the same set and order as bind assigns them. After this call,
        // any fragment code that touches these views gets a NullPointerException.
        target.webView = null;
        target.webAnswer = null;
        target.imgStudentAnswer = null;
        target.tvStudentAnswer = null;
        target.imgRight = null;
        target.imgHalfRight = null;
        target.imgWrong = null;
        target.tvPostil = null;
        target.tv_answer_guocheng = null;
        target.etStudentScore = null;
        target.tvNext = null;
    }
}
