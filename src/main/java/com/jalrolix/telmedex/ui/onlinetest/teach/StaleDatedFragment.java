/*
 * Shows one question as HTML in a MathView: its number, its text, the correct answer and the
 * analysis. getInstance stores the question and its index in the fragment arguments. onCreate
 * reads them back, and onCreateView inflates the layout and assembles the HTML. Each section ends
 * with a blank line before the next label.
 */
package com.jalrolix.telmedex.ui.onlinetest.teach;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalrolix.telmedex.support.utils.AppContants;
import com.jalrolix.telmedex.teacher.R;
import com.library.base.BaseFragment;
import com.library.model.entity.TopicAnalyzeBean;

import io.github.kexanie.library.MathView;

/**
 * 作业旧题预览fragment
 */
public class StaleDatedFragment extends BaseFragment{

    private TopicAnalyzeBean data;
    private int currentPosition;

    /**
     * Setting the values as arguments lets the framework restore them when it recreates the
     * fragment.
     */
    public static StaleDatedFragment getInstance(TopicAnalyzeBean data, int currentPosition){
        StaleDatedFragment fragment = new StaleDatedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putInt("position", currentPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getInstance always sets arguments; without them, data and currentPosition stay unset.
        if(bundle != null){
            data = bundle.getParcelable("data");
            currentPosition = bundle.getInt("position");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stale_dated, container, false);
        setupView(view);
        return view;
    }

    private void setupView(View view) {
        MathView webContent = (MathView) view.findViewById(R.id.web_content);
        StringBuilder stringBuilder = new StringBuilder();
        String title = data.getFzPaperTitle();
        // Numbering is 1-based: index 0 shows "1、".
        stringBuilder.append( (currentPosition + 1) + "、");
        if(!TextUtils.isEmpty(title)){
            stringBuilder.append(title);
            // A section that already ends with <br> gets one more, otherwise two. "x<br>" becomes
            // "x<br><br>", and an empty title becomes just "<br><br>".
            if(title.endsWith("<br>")){
                stringBuilder.append("<br>");
            }else{
                stringBuilder.append("<br><br>");
            }
        }else{
            stringBuilder.append("<br><br>");
        }
        String rightAnswer = data.getFzPaperAnswer();
        stringBuilder.append("正确答案:");
        if(!TextUtils.isEmpty(rightAnswer)){
            stringBuilder.append(rightAnswer);
            if(rightAnswer.endsWith("<br>")){
                stringBuilder.append("<br>");
            }else{
                stringBuilder.append("<br><br>");
            }
        }else{
            stringBuilder.append("<br><br>");
        }
        String analyze = data.getFzPaperJiexi(); //题目解析
        stringBuilder.append("题目解析:");
        if(!TextUtils.isEmpty(analyze)){
            // Strips paragraphs that hold only a non-breaking space, which would otherwise render
            // as blank lines.
            analyze = analyze.replaceAll("<p>\u00a0</p>", "");
            stringBuilder.append(analyze);
        }

        // The assembled body is passed through AppContants.getHtml and loaded as UTF-8 HTML with
        // no base URL and no history URL.
        webContent.loadDataWithBaseURL(null, AppContants.getHtml(stringBuilder.toString()), "text/html", "UTF-8", null);

    }
}
