package com.jalrolix.telmedex.ui.onlinetest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.onlinetest.family.PlayerActivity;
import com.jalrolix.telmedex.ui.onlinetest.family.SubjectExamDetailActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.AnalysisActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.CorrectContentActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.RecordVideoActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.StaleDatedActivity;
import com.jalrolix.telmedex.ui.onlinetest.teach.StudentAnalyzeActivity;
import com.jalrolix.telmedex.ui.publishtest.PhaseListActivity;
import com.jalrolix.telmedex.ui.publishtest.SelectionPaperTestActivity;
import com.jalrolix.telmedex.ui.publishtest.PublishTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SmokeTmpTest {

    @Before
    public void setUp() {
        OnlineTests.setUp();
        OnlineTests.signIn("teacher01");
    }

    private static Intent i(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        T a = OnlineTests.start(c, intent);
        OnlineTests.idle(1500);
        System.err.println("SMOKE " + c.getSimpleName() + " " + OnlineTests.texts(a.getWindow().getDecorView()));
        return a;
    }

    @Test
    public void staleDated() {
        StaleDatedActivity a = open(StaleDatedActivity.class, i(StaleDatedActivity.class).putExtra("jobCode", "JC601").putExtra("title", "t"));
        OnlineTests.click(a.findViewById(R.id.ll_count));
        OnlineTests.idle(500);
    }

    @Test
    public void correctContent() {
        open(CorrectContentActivity.class, i(CorrectContentActivity.class).putExtra("jobId", "601"));
    }

    @Test
    public void analysis() {
        open(AnalysisActivity.class, i(AnalysisActivity.class).putExtra("paperId", "503").putExtra("paperLibId", "1").putExtra("userJobId", "802").putExtra("classJobId", "701"));
    }

    @Test
    public void studentAnalyze() {
        open(StudentAnalyzeActivity.class, i(StudentAnalyzeActivity.class).putExtra("jobId", "601"));
    }

    @Test
    public void recordVideo() {
        open(RecordVideoActivity.class, i(RecordVideoActivity.class).putExtra("questionId", "503").putExtra("questionLibId", "1")
                .putExtra("userJobIdOrClassJobId", "701").putExtra("stuIdOrClassId", "101").putExtra("type", "2"));
    }

    @Test
    public void selectionPapers() {
        SelectionPaperTestActivity a = open(SelectionPaperTestActivity.class, i(SelectionPaperTestActivity.class));
        OnlineTests.click(a.findViewById(R.id.tv_filter));
        OnlineTests.idle(1000);
    }

    @Test
    public void player() {
        open(PlayerActivity.class, i(PlayerActivity.class).putExtra("title", "讲解视频").putExtra("url", "http://www.app-host.example/x.html"));
        open(com.jalrolix.telmedex.ui.onlinetest.ExoVideoPlayerActivity.class, i(com.jalrolix.telmedex.ui.onlinetest.ExoVideoPlayerActivity.class).putExtra("videoUrl", "http://www.app-host.example/v.mp4"));
    }

    @Test
    public void examAnswering() {
        OnlineTests.signIn("student02");
        open(SubjectExamDetailActivity.class, i(SubjectExamDetailActivity.class).putExtra("testId", 604).putExtra("title", "x").putExtra("jobType", 2).putExtra("timeFrame", "20"));
    }

    @Test
    public void publishPointTabAndPhases() {
        PublishTestActivity p = open(PublishTestActivity.class, i(PublishTestActivity.class).putExtra("testType", "1"));
        OnlineTests.click(p.findViewById(R.id.ll_point));
        OnlineTests.idle(1000);
        open(PhaseListActivity.class, i(PhaseListActivity.class).putExtra("testType", "0"));
    }
}
