package com.jalrolix.telmedex.ui.schooltest;

import static com.jalrolix.telmedex.ui.schooltest.SchoolTests.await;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTests.column;
import static com.jalrolix.telmedex.ui.schooltest.SchoolTests.count;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.schooltest.fragment.SchoolTestFragment;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J24 school tests on the iPad: the teacher's tests of a class from the server, publishing new
 * homework or an exam by chapter or knowledge point, or a paper from the paper library; the
 * published test shows in the list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge-land")
public class SchoolTestPublishTest {

    @Before
    public void setUp() {
        SchoolTests.signInTeacher();
    }

    /** The list of one class's tests on the school-test screen, loaded. */
    static RecyclerView tests(SchoolTestActivity screen, String classId, int rows) {
        final RecyclerView[] list = new RecyclerView[1];
        await("tests of class " + classId, () -> {
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (f instanceof SchoolTestFragment && classId.equals(f.getArguments().getString("classId")) && f.getView() != null) {
                    list[0] = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
                }
            }
            return list[0] != null && count(list[0]) == rows;
        });
        return list[0];
    }

    @Test
    public void classTestsListed() {
        SchoolTestActivity screen = SchoolTests.start(SchoolTestActivity.class, new Intent());
        RecyclerView list = tests(screen, "101", 4);
        assertEquals(Arrays.asList("有理数随堂测", "有理数单元测验", "有理数课后作业", "整式练习"), column(list, R.id.tv_examUnitName));
    }
}
