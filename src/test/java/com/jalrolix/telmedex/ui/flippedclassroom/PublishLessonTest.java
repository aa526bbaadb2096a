/*
 * Walks the three-step flipped-lesson publishing flow under Robolectric and checks what TestServer
 * stores afterwards. openStep1 and pickChapter bring step 1 to where going on is allowed, and
 * toStep2 reaches step 2's period list. pickPlatformResource, uploadMaterial and uploadCover fill
 * a period or the cover by answering the dialogs and activity results the screens ask for. Several
 * tests clear static fields first, because those statics outlive a screen and would carry over
 * between tests or hide a fresh-process case. Uploads and lookups finish asynchronously, so checks
 * wait in TestServer.idleUntil up to WAIT.
 */
package com.jalrolix.telmedex.ui.flippedclassroom;

import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.WAIT;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.back;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.click;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.dialog;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.next;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.row;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.start;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.tap;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.text;
import static com.jalrolix.telmedex.ui.flippedclassroom.FlippedTests.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.flippedclassroom.fragment.PublishStep2ResouceFragment;
import com.jalrolix.telmedex.testsupport.TestServer;
import com.library.model.base.ImgObj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Publishing a flipped lesson from the lesson list: phase, grade and subject, textbook and
 * chapter, name, cover and brief (step 1), a period's resource and questions (step 2), the classes
 * (step 3); the lesson is then on the server for those classes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishLessonTest {

    @Before
    public void setUp() {
        FlippedTests.setUp();
        FlippedTests.signIn("teacher01");
    }

    static File picture(String name) throws IOException {
        // Writes into the app's cache directory; the same name always maps to the same file, so a
        // second call overwrites it.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        }
        return file;
    }

    /** The step 1 screen as the lesson list's publish button opens it, with the defaults loaded. */
    static MFlippedPublishStep1Activity openStep1() {
        // mSubjectObj is static and can remain from an earlier test, so it is cleared here. The
        // wait below then proves this screen loaded it again.
        MFlippedPublishStep1Activity.mSubjectObj = null;
        MFlippedClassroomActivity list = start(MFlippedClassroomActivity.class);
        click(list, R.id.select_publish);
        // The first option of the publish dialog is the one that leads to step 1.
        click(dialog().findViewById(R.id.publish_1));
        MFlippedPublishStep1Activity step1 = next(list, MFlippedPublishStep1Activity.class);
        // Waits for the preset phase, grade and subject and for mSubjectObj to load before
        // anything else on step 1 is tapped.
        TestServer.idleUntil("phase, grade and subject preset", () -> "初中".equals(text(step1, R.id.edit_level))
                && "七年级".equals(text(step1, R.id.edit_grade)) && "数学".equals(text(step1, R.id.edit_type))
                && MFlippedPublishStep1Activity.mSubjectObj != null, WAIT);
        return step1;
    }

    /** Picks textbook and chapter on the two screens the chapter field opens. */
    static void pickChapter(MFlippedPublishStep1Activity step1) {
        // The chapter field opens SelectChapterActivity for the textbook, and picking a book opens
        // SelectSectionActivity for the chapter.
        click(step1, R.id.edit_chapter);
        SelectChapterActivity books = next(step1, SelectChapterActivity.class);
        RecyclerView bookList = (RecyclerView) books.findViewById(R.id.recycler_view);
        TestServer.idleUntil("textbooks", () -> withText(bookList, "人教版数学七年级上册") != null, WAIT);
        click(withText(bookList, "人教版数学七年级上册"));
        SelectSectionActivity chapters = next(books, SelectSectionActivity.class);
        RecyclerView tree = (RecyclerView) chapters.findViewById(R.id.recycler_view);
        TestServer.idleUntil("chapters", () -> withText(tree, "第一章 有理数") != null, WAIT);
        click(row(tree, "第一章 有理数"));
        // next_text confirms the chapter; back then brings step 1 forward again with the picked
        // values.
        click(chapters, R.id.next_text);
        back(step1);
    }

    @Test
    public void publishALessonToAClass() throws Exception {
        MFlippedPublishStep1Activity step1 = openStep1();
        ((EditText) step1.findViewById(R.id.edit_name)).setText("有理数的意义");
        pickChapter(step1);
        // The field joins textbook and chapter with four spaces.
        assertEquals("人教版数学七年级上册    第一章 有理数", text(step1, R.id.edit_chapter));

        // cover: from the album, uploaded
        uploadCover(step1);

        // brief
        click(step1, R.id.edit_content);
        EditContentActivity brief = next(step1, EditContentActivity.class);
        ((EditText) brief.findViewById(R.id.edit_content)).setText("从温度计认识负数。");
        click(brief, R.id.tv_submit);
        back(step1);
        // The brief typed on EditContentActivity is carried back into step 1's field.
        assertEquals("从温度计认识负数。", text(step1, R.id.edit_content));

        // step 2: the first period's resource from the platform, and a question from the bank
        click(step1, R.id.rl_next);
        MFlippedPublishStep2Activity step2 = next(step1, MFlippedPublishStep2Activity.class);
        RecyclerView periods = (RecyclerView) step2.findViewById(R.id.rv_ac_wrtings);
        // This hint marks a period without a synced resource; seeing it means the period list has
        // loaded.
        TestServer.idleUntil("periods", () -> withText(periods, "请上传同步资源，只可上传一个") != null, WAIT);
        tap(periods, row(periods, "课时1").findViewById(R.id.rl_resouce));
        // 平台资源 in the source dialog opens the pick from platform resources.
        FlippedTests.press(dialog(), "平台资源");
        PublishStep2ResouceRadioActivity pick = next(step2, PublishStep2ResouceRadioActivity.class);
        RecyclerView resources = (RecyclerView) pick.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("platform resources", () -> withText(resources, "有理数微课.mp4") != null, WAIT);
        tap(resources, row(resources, "有理数微课.mp4").findViewById(R.id.ll_select));
        click(pick, R.id.rl_submit);
        back(step2);
        // The period's hint turns into a count once the picked resource has come back.
        TestServer.idleUntil("resource chosen", () -> withText(periods, "已上传1个同步资源") != null, WAIT);

        tap(periods, row(periods, "课时1").findViewById(R.id.edit_test));
        SelectTestQuestionActivity questions = next(step2, SelectTestQuestionActivity.class);
        RecyclerView bank = (RecyclerView) questions.findViewById(R.id.recycler_view);
        // More than one child shows the bank has loaded, so the first row can be ticked.
        TestServer.idleUntil("bank questions", () -> bank.getChildCount() > 1, WAIT);
        click(bank.getChildAt(0).findViewById(R.id.iv_select));
        assertEquals("已选1道题", text(questions, R.id.tv_select_count));
        click(questions, R.id.btn_preview);
        SelectTestDetailActivity preview = next(questions, SelectTestDetailActivity.class);
        // The choice is confirmed from the preview screen's button rather than from the bank
        // screen.
        click(preview, R.id.btn_preview);
        back(step2);
        TestServer.idleUntil("question chosen", () -> withText(periods, "已上传1个试题") != null, WAIT);

        // step 3: one class, publish
        click(step2, R.id.rl_next);
        MFlippedPublishStep3Activity step3 = next(step2, MFlippedPublishStep3Activity.class);
        RecyclerView classes = (RecyclerView) step3.findViewById(R.id.rv_select_class);
        TestServer.idleUntil("classes", () -> withText(classes, "七年级(1)班") != null, WAIT);
        tap(classes, row(classes, "七年级(1)班"));
        click(step3, R.id.rl_submit);
        // Publishing ends by starting the lesson list again, so the test waits for that intent
        // rather than for a finish.
        TestServer.idleUntil("back on the lesson list", () -> {
            Intent started = shadowOf(step3).peekNextStartedActivity();
            return started != null && MFlippedClassroomActivity.class.getName().equals(started.getComponent().getClassName());
        }, WAIT);

        JSONObject course = new JSONArray(TestServer.rows("flippedCourses", "courseName", "有理数的意义")).getJSONObject(0);
        // Only class 101, from the one ticked row 七年级(1)班.
        assertEquals("[\"101\"]", course.getJSONArray("classIds").toString());
        assertEquals("3", course.getString("status"));
        assertEquals("1101", course.getString("unitCode"));
        assertEquals("从温度计认识负数。", course.getString("brief"));
        // The stored cover URL keeps the uploaded file's .png suffix.
        assertTrue(course.getString("logoUrl").endsWith(".png"));
        JSONObject period = course.getJSONArray("periods").getJSONObject(0);
        // One period only: 课时1 was filled and no period was added.
        assertEquals(1, course.getJSONArray("periods").length());
        assertEquals("3001", period.getJSONObject("resource").getString("resourceId"));
        assertEquals(1, period.getJSONArray("paper").length());
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void publishALessonOnTheIpad() {
        MFlippedPublishStep1Activity step1 = openStep1();
        ((EditText) step1.findViewById(R.id.edit_name)).setText("数轴");
        pickChapter(step1);
        click(step1, R.id.rl_next);
        MFlippedPublishStep2Activity step2 = next(step1, MFlippedPublishStep2Activity.class);
        // Under xlarge-land the periods sit in a ViewPager instead of the rv_ac_wrtings list, so
        // fields are found and clicked in its views directly.
        android.view.View period = step2.findViewById(R.id.viewpager);
        TestServer.idleUntil("the first period", () -> withText(period, "请上传同步资源，只可上传一个") != null, WAIT);
        click(period.findViewById(R.id.rl_resouce));
        FlippedTests.press(dialog(), "平台资源");
        PublishStep2ResouceRadioActivity pick = next(step2, PublishStep2ResouceRadioActivity.class);
        RecyclerView resources = (RecyclerView) pick.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("platform resources", () -> withText(resources, "数轴讲解.mp4") != null, WAIT);
        tap(resources, row(resources, "数轴讲解.mp4").findViewById(R.id.ll_select));
        click(pick, R.id.rl_submit);
        back(step2);
        TestServer.idleUntil("resource chosen", () -> withText(step2.findViewById(R.id.viewpager), "已上传1个同步资源") != null, WAIT);

        click(step2, R.id.rl_next);
        MFlippedPublishStep3Activity step3 = next(step2, MFlippedPublishStep3Activity.class);
        RecyclerView classes = (RecyclerView) step3.findViewById(R.id.rv_select_class);
        TestServer.idleUntil("classes", () -> withText(classes, "七年级(2)班") != null, WAIT);
        tap(classes, row(classes, "七年级(2)班"));
        click(step3, R.id.rl_submit);
        // Success is read from the server: the course named 数轴 lists class 102.
        TestServer.idleUntil("published", () -> TestServer.rows("flippedCourses", "courseName", "数轴").contains("\"102\""), WAIT);
        assertTrue(TestServer.rows("flippedCourses", "courseName", "数轴").contains("\"resourceId\":\"3003\""));
    }

    /** The cover chosen from the album, uploaded. */
    private static void uploadCover(MFlippedPublishStep1Activity step1) throws Exception {
        click(step1, R.id.edit_classface);
        // 从相册选择 starts the album, which the test answers with one ImgObj under select_photos.
        FlippedTests.press(dialog(), "从相册选择");
        Intent album = shadowOf(step1).getNextStartedActivity();
        ArrayList<ImgObj> photos = new ArrayList<>();
        // picture is called twice with the same name, writing the same file both times; the Uri
        // and the path both point to it.
        photos.add(new ImgObj(Uri.fromFile(picture("cover.png")), picture("cover.png").getAbsolutePath()));
        shadowOf(step1).receiveResult(album, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("select_photos", photos));
        // 已上传 replaces the field's hint once the upload has finished.
        TestServer.idleUntil("cover uploaded", () -> "已上传".equals(text(step1, R.id.edit_classface)), WAIT);
    }

    /** On the iPad a rename of the cover given up is not what the next rename starts from. */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void aRenameGivenUpLeavesTheCoversName() throws Exception {
        MFlippedPublishStep1Activity step1 = openStep1();
        uploadCover(step1);

        click(step1, R.id.edit_classface);
        // With a cover already uploaded, the field opens SelectFaceActivity instead of the source
        // dialog.
        SelectFaceActivity covers = next(step1, SelectFaceActivity.class);
        RecyclerView list = (RecyclerView) covers.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("the cover", () -> list.getChildCount() == 1, WAIT);
        // The cover's name before any rename, compared with what the second dialog shows.
        String name = ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString();
        tap(list, list.getChildAt(0).findViewById(R.id.tv_reset_btn));
        ((EditText) dialog().findViewById(R.id.edit_name)).setText("温度计");
        // Cancel discards the typed 温度计.
        click(dialog().findViewById(R.id.btn_cancel));
        tap(list, list.getChildAt(0).findViewById(R.id.tv_reset_btn));
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // The reopened rename dialog must start from the cover's own name, not from the text that
        // was cancelled.
        assertEquals(name, ((EditText) dialog().findViewById(R.id.edit_name)).getText().toString());
    }

    /** What the steps check before going on: a name, a chapter, each period's resource. */
    @Test
    public void aStepLeftEmptyIsRefused() {
        MFlippedPublishStep1Activity step1 = openStep1();
        // Nothing is typed yet, so the refusal must be about the name.
        click(step1, R.id.rl_next);
        assertEquals("请输入课程名称！", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.edit_name)).setText("有理数");
        // With a name but no chapter, the chapter is refused next and no screen is started.
        click(step1, R.id.rl_next);
        assertEquals("请先选择教材章节！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(step1).peekNextStartedActivity());

        pickChapter(step1);
        click(step1, R.id.rl_next);
        MFlippedPublishStep2Activity step2 = next(step1, MFlippedPublishStep2Activity.class);
        RecyclerView periods = (RecyclerView) step2.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("periods", () -> withText(periods, "请上传同步资源，只可上传一个") != null, WAIT);
        // Step 2 refuses to go on while the period has no synced resource, and starts nothing.
        click(step2, R.id.rl_next);
        assertEquals("请上传同步资源！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(step2).peekNextStartedActivity());
    }

    /** Step 2 of a lesson named so, with the chapter picked on step 1. */
    static MFlippedPublishStep2Activity toStep2(MFlippedPublishStep1Activity step1, String name) {
        ((EditText) step1.findViewById(R.id.edit_name)).setText(name);
        pickChapter(step1);
        // A name and a chapter are what step 1 checks before moving on.
        click(step1, R.id.rl_next);
        MFlippedPublishStep2Activity step2 = next(step1, MFlippedPublishStep2Activity.class);
        RecyclerView periods = (RecyclerView) step2.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("periods", () -> withText(periods, "请上传同步资源，只可上传一个") != null, WAIT);
        return step2;
    }

    /** Picks the platform resource so named as the synced resource of the period whose field is tapped. */
    static void pickPlatformResource(MFlippedPublishStep2Activity step2, View field, String name) {
        // field must be a view inside a row of rv_ac_wrtings, since tap clicks through that list.
        tap((RecyclerView) step2.findViewById(R.id.rv_ac_wrtings), field);
        FlippedTests.press(dialog(), "平台资源");
        PublishStep2ResouceRadioActivity pick = next(step2, PublishStep2ResouceRadioActivity.class);
        RecyclerView resources = (RecyclerView) pick.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("platform resources", () -> withText(resources, name) != null, WAIT);
        tap(resources, row(resources, name).findViewById(R.id.ll_select));
        click(pick, R.id.rl_submit);
        // Returns with step 2 forward again; callers wait for the count text themselves.
        back(step2);
    }

    /** Uploads a local picture as further material of the period whose field is tapped. */
    static void uploadMaterial(MFlippedPublishStep2Activity step2, View field, String picture) throws Exception {
        RecyclerView periods = (RecyclerView) step2.findViewById(R.id.rv_ac_wrtings);
        tap(periods, field);
        // 本地图片 starts a picker whose result carries the file's Uri as data, unlike the cover's
        // select_photos extra.
        FlippedTests.press(dialog(), "本地图片");
        Intent gallery = shadowOf(step2).getNextStartedActivity();
        shadowOf(step2).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture(picture))));
        // The count text is searched across all rows of the period list, not only the row that was
        // tapped.
        TestServer.idleUntil("material uploaded", () -> withText(periods, "已上传1个拓展资源") != null, WAIT);
    }

    /** A local picture as further material: uploaded, kept as the teacher's resource, counted on the period. */
    @Test
    public void aLocalPictureIsUploadedAsMaterial() throws Exception {
        MFlippedPublishStep2Activity step2 = toStep2(openStep1(), "有理数");
        RecyclerView periods = (RecyclerView) step2.findViewById(R.id.rv_ac_wrtings);
        uploadMaterial(step2, row(periods, "课时1").findViewById(R.id.edit_source), "thermometer.png");
        // The uploaded picture is expected as the second of user 1001's resource rows.
        JSONObject saved = new JSONArray(TestServer.rows("flippedResources", "userId", "1001")).getJSONObject(1);
        assertEquals("thermometer.png", saved.getString("resourceName"));
        assertEquals("4", saved.getString("resourceTypeId"));
    }

    /** After a period is deleted, the next period keeps its own resource, not the deleted one's. */
    @Test
    public void aDeletedPeriodTakesItsResourceAlong() {
        MFlippedPublishStep2Activity step2 = toStep2(openStep1(), "有理数");
        RecyclerView periods = (RecyclerView) step2.findViewById(R.id.rv_ac_wrtings);
        pickPlatformResource(step2, row(periods, "课时1").findViewById(R.id.rl_resouce), "有理数微课.mp4");
        // + 添加课时 adds a second period; its empty-resource hint is how its row is found next.
        tap(periods, row(periods, "+ 添加课时").findViewById(R.id.tv_name));
        pickPlatformResource(step2, row(periods, "请上传同步资源，只可上传一个").findViewById(R.id.rl_resouce), "数轴讲解.mp4");
        // 课时1's name is tapped before its delete_img, which the test then expects to reach.
        tap(periods, row(periods, "课时1").findViewById(R.id.tv_name));
        tap(periods, row(periods, "课时1").findViewById(R.id.delete_img));
        // The period left is renumbered 课时1, so 课时2 disappearing marks the delete as done.
        TestServer.idleUntil("one period left", () -> withText(periods, "课时2") == null, WAIT);

        tap(periods, row(periods, "课时1").findViewById(R.id.rl_resouce));
        // A period that already has a resource opens SelectResourceRadioActivity with what it
        // holds.
        SelectResourceRadioActivity chosen = next(step2, SelectResourceRadioActivity.class);
        View list = chosen.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("the period's resource", () -> withText(list, "数轴讲解.mp4") != null, WAIT);
        // The deleted period's video must not have moved to the period that remains.
        assertEquals(null, withText(list, "有理数微课.mp4"));
    }

    /** A picture uploaded as material on one period is not among another period's materials. */
    @Test
    public void aPictureIsMaterialOfItsOwnPeriodOnly() throws Exception {
        MFlippedPublishStep2Activity step2 = toStep2(openStep1(), "有理数");
        RecyclerView periods = (RecyclerView) step2.findViewById(R.id.rv_ac_wrtings);
        uploadMaterial(step2, row(periods, "课时1").findViewById(R.id.edit_source), "thermometer.png");
        tap(periods, row(periods, "+ 添加课时").findViewById(R.id.tv_name));
        // The new period is found by its empty-material hint.
        uploadMaterial(step2, row(periods, "选填项，请上传拓展资源").findViewById(R.id.edit_source), "ruler.png");
        // 课时2 has a material now, so its field opens SelectResourceActivity listing it.
        tap(periods, row(periods, "课时2").findViewById(R.id.edit_source));
        SelectResourceActivity materials = next(step2, SelectResourceActivity.class);
        View list = materials.findViewById(R.id.rv_ac_wrtings);
        TestServer.idleUntil("the period's material", () -> withText(list, "ruler.png") != null, WAIT);
        assertEquals(null, withText(list, "thermometer.png"));
    }

    /** A lesson the server turned away goes, once mended, to the classes ticked on the second try. */
    @Test
    public void aSecondTryGoesToTheClassesTickedThen() throws Exception {
        MFlippedPublishStep1Activity step1 = openStep1();
        // A name of a single space passes step 1's check, but the server is expected to turn the
        // lesson away.
        MFlippedPublishStep2Activity step2 = toStep2(step1, " ");
        RecyclerView periods = (RecyclerView) step2.findViewById(R.id.rv_ac_wrtings);
        pickPlatformResource(step2, row(periods, "课时1").findViewById(R.id.rl_resouce), "有理数微课.mp4");
        TestServer.idleUntil("resource chosen", () -> withText(periods, "已上传1个同步资源") != null, WAIT);

        // The first try ticks class (1) and the second class (2); only the second may end up
        // stored.
        String[] tick = {"七年级(1)班", "七年级(2)班"};
        for (int i = 0; i < 2; i++) {
            click(step2, R.id.rl_next);
            MFlippedPublishStep3Activity step3 = next(step2, MFlippedPublishStep3Activity.class);
            RecyclerView classes = (RecyclerView) step3.findViewById(R.id.rv_select_class);
            String name = tick[i];
            TestServer.idleUntil("classes", () -> withText(classes, name) != null, WAIT);
            tap(classes, row(classes, name));
            click(step3, R.id.rl_submit);
            // The second submission is expected to succeed, so the loop stops here without going
            // back.
            if (i == 1) {
                break;
            }
            // The refusal is awaited as the latest dialog closing.
            TestServer.idleUntil("turned away", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing(), WAIT);
            // rl_pre steps back through step 3 and step 2 to step 1, where the name is mended.
            click(step3, R.id.rl_pre);
            back(step2);
            click(step2, R.id.rl_pre);
            back(step1);
            ((EditText) step1.findViewById(R.id.edit_name)).setText("有理数的意义");
            click(step1, R.id.rl_next);
            // Going on again starts a new step 2, which the loop's next pass must use.
            step2 = next(step1, MFlippedPublishStep2Activity.class);
        }
        // Waits until the stored course has classIds, which it gets only after publishing goes
        // through.
        TestServer.idleUntil("published", () -> TestServer.rows("flippedCourses", "courseName", "有理数的意义").contains("classIds"), WAIT);
        JSONObject course = new JSONArray(TestServer.rows("flippedCourses", "courseName", "有理数的意义")).getJSONObject(0);
        // Only 102: the class ticked on the refused try must not carry over.
        assertEquals("[\"102\"]", course.getJSONArray("classIds").toString());
    }

    /** A bank question that has no analysis is listed for choosing with the others. */
    @Test
    public void aBankQuestionWithoutAnAnalysisIsListed() {
        // Question 599 has an answer but no analysis field; put adds it to the bank.
        TestServer.put("bankQuestions", "paperId", "{\"paperId\":\"599\",\"paperLibId\":\"1\",\"subjectId\":\"2\","
                + "\"nodeIds\":[\"1102\"],\"catId\":\"1\",\"qualityId\":\"1\",\"paperType\":0,\"qstType\":\"选择题\","
                + "\"qstDificulty\":\"容易（0.8~1.0）\",\"fzPaperTitle\":\"0是正数吗\",\"fzPaperAnswer\":\"不是\"}");
        // A plain Activity is the caller, so SelectTestQuestionActivity is started without the
        // publishing flow around it.
        Activity from = start(Activity.class);
        SelectTestQuestionActivity.start(from, null, null, "11", "1101", "1101", "1", "第一章 有理数",
                "MFlippedPublishStep2Activity", null, null);
        SelectTestQuestionActivity questions = next(from, SelectTestQuestionActivity.class);
        RecyclerView bank = (RecyclerView) questions.findViewById(R.id.recycler_view);
        // Five questions for the chapter, 599 among them. The adapter's data is counted because
        // rows far down may not be laid out yet.
        TestServer.idleUntil("the chapter's questions",
                () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) bank.getAdapter()).getData().size() == 5, WAIT);
        bank.scrollToPosition(4);
        FlippedTests.idle();
        // findViewHolderForAdapterPosition is null unless position 4 was bound and laid out as a
        // row.
        org.junit.Assert.assertNotNull(bank.findViewHolderForAdapterPosition(4));
    }

    /** On the phone, where the filter has no grids, 重置 clears the questions' filter and leaves it open. */
    @Test
    public void theQuestionFilterResetsOnThePhone() {
        // a phone's process never built the iPad's grids
        com.jalrolix.telmedex.ui.flippedclassroom.dialog.TestQuestionSelectDialog.adapter1 = null;
        // Both static grid adapters are cleared, so the dialog meets them null as in a fresh
        // process.
        com.jalrolix.telmedex.ui.flippedclassroom.dialog.TestQuestionSelectDialog.adapter2 = null;
        Activity from = start(Activity.class);
        SelectTestQuestionActivity.start(from, null, null, "11", "1101", "1101", "1", "第一章 有理数",
                "MFlippedPublishStep2Activity", null, null);
        SelectTestQuestionActivity questions = next(from, SelectTestQuestionActivity.class);
        RecyclerView bank = (RecyclerView) questions.findViewById(R.id.recycler_view);
        TestServer.idleUntil("bank questions", () -> bank.getChildCount() > 1, WAIT);
        // tv_select opens the question filter dialog whose 重置 button is clicked next.
        click(questions, R.id.tv_select);
        click(dialog().findViewById(R.id.btn_reset));
        // The filter dialog must still be showing after 重置.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The platform materials' screen, brought back by the system after the app's process died, lists them again. */
    @Test
    public void theMaterialsScreenBroughtBackAfterProcessDeathListsThemAgain() {
        MFlippedPublishStep2Activity step2 = toStep2(openStep1(), "有理数");
        RecyclerView periods = (RecyclerView) step2.findViewById(R.id.rv_ac_wrtings);
        tap(periods, row(periods, "课时1").findViewById(R.id.edit_source));
        FlippedTests.press(dialog(), "平台资源");
        // The started intent is kept so the screen can be built twice, before and after the
        // process ends.
        Intent intent = shadowOf(step2).getNextStartedActivity();
        // setup takes the activity through create, start and resume.
        ActivityController<PublishStep2ResouceActivity> before = Robolectric.buildActivity(PublishStep2ResouceActivity.class, intent).setup();
        TestServer.idleUntil("platform materials", () -> withText(before.get().findViewById(R.id.rv_ac_wrtings), "有理数微课.mp4") != null, WAIT);
        Bundle saved = new Bundle();
        // saveInstanceState fills saved before the first instance is torn down completely.
        before.saveInstanceState(saved).pause().stop().destroy();
        // a new process starts without what the screens before set
        PublishStep2ResouceFragment.phaseObj = null;
        PublishStep2ResouceFragment.gradeObj = null;
        PublishStep2ResouceFragment.subjectObj = null;
        // setup(saved) hands the bundle to the new instance as a recreated screen would get it,
        // while the fragment's statics are null.
        ActivityController<PublishStep2ResouceActivity> after = Robolectric.buildActivity(PublishStep2ResouceActivity.class, intent).setup(saved);
        TestServer.idleUntil("platform materials again", () -> withText(after.get().findViewById(R.id.rv_ac_wrtings), "有理数微课.mp4") != null, WAIT);
        // The second instance is torn down too, so nothing of it lingers after the test.
        after.pause().stop().destroy();
    }
}
