/*
 * Drives the picture screens in Robolectric against the three pictures that setUp puts into the
 * media store. The album list leads to the chooser, whose done label and full-screen preview
 * follow the taps, and the chosen pictures return to the caller through the album screen. Other
 * tests check the choosing limit, the exit when no camera is available, the crop screen's output
 * size and saved file, and the page positions of the full-screen and tablet viewers. Each screen
 * is reached by opening it from a plain caller activity and then passing that opener to next(), so
 * each open call comes before its next().
 */
package com.jalrolix.telmedex.ui.selectphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static telmedex.weibo.CircleTesting.next;
import static telmedex.weibo.CircleTesting.returnResult;
import static telmedex.weibo.CircleTesting.tap;
import static telmedex.weibo.CircleTesting.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.drararo.selectfile.BigPictureActivity;
import com.jalrolix.telmedex.teacher.R;
import com.library.model.base.ImgObj;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import telmedex.weibo.CircleTesting;

/**
 * Pictures from the device's media store: albums, choosing, previewing, cropping and the
 * full-screen viewer, as the screens that ask for pictures use them.
 */
@RunWith(RobolectricTestRunner.class)

public class PhotoPickTest {

    /**
     * Plain host activity that opens every screen under test and receives the results; next() is
     * always given it, or the screen it opened, to build the started screen.
     */
    private Activity caller;
    /**
     * Paths returned by addPicture, checked against getLocalPath of the returned ImgObj. In the
     * all-pictures list they stand in the order a, b, s: in the single-choice test a tap on
     * position 2 returns s.
     */
    private String a;
    private String b;
    private String s;

    @Before
    public void setUp() throws Exception {
        CircleTesting.setUpMediaStore();
        // Two pictures go into the Camera album and one into Screenshots, so the album list shows
        // Camera with the count "2张" at position 0 and Screenshots at position 1.
        a = CircleTesting.addPicture("Camera", "a.png", 300, 200, 3000);
        b = CircleTesting.addPicture("Camera", "b.png", 200, 300, 2000);
        s = CircleTesting.addPicture("Screenshots", "s.png", 100, 100, 1000);
        // setup() takes the host through create, start and resume, so it can start other
        // activities and take their results.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void chosenPicturesOfAnAlbumGoBackToTheCallingScreen() throws Exception {
        PhotoAlbumActivity.open4Result(caller, new ArrayList<ImgObj>(), 2, 100);
        Activity albums = next(caller, PhotoAlbumActivity.class);
        RecyclerView buckets = (RecyclerView) albums.findViewById(R.id.rv_content);
        // Albums load after the screen is created, and findViewHolderForAdapterPosition returns
        // null until a row is bound, so the test waits for the second row before reading either
        // one.
        waitFor("the albums", () -> buckets.findViewHolderForAdapterPosition(1) != null);
        View camera = buckets.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Camera", ((TextView) camera.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2张", ((TextView) camera.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("Screenshots", ((TextView) buckets.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_name)).getText().toString());

        camera.performClick();
        Activity choose = next(albums, SelectPhotoActivity.class);
        RecyclerView photos = (RecyclerView) choose.findViewById(R.id.rv_photos);
        waitFor("the album's pictures", () -> photos.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, photos.getAdapter().getItemCount());
        TextView done = (TextView) choose.findViewById(R.id.tv_done);
        // The label shows chosen over maximum, and the maximum is the 2 passed to open4Result: two
        // taps turn "完成(0/2)" into "完成(2/2)".
        assertEquals("完成(0/2)", done.getText().toString());
        tap(photos, 0);
        tap(photos, 1);
        assertEquals("完成(2/2)", done.getText().toString());
        // A chosen row marks itself through the selected state of its check view.
        assertTrue(photos.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_check).isSelected());

        // full screen, swiping from one to the other
        choose.findViewById(R.id.tv_preview).performClick();
        // The preview opens on the first chosen picture. Its label is the page index plus one over
        // the count, so moving to page 1 turns "1/2" into "2/2".
        Activity preview = next(choose, PhotoViewActivity.class);
        TextView position = (TextView) preview.findViewById(R.id.pic_position);
        assertEquals("1/2", position.getText().toString());
        ((ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/2", position.getText().toString());

        done.performClick();
        // The chooser's result is handed to the album screen, which then finishes and passes the
        // same list on with RESULT_OK.
        returnResult(choose, albums);
        assertTrue(albums.isFinishing());
        List<ImgObj> chosen = shadowOf(albums).getResultIntent().getParcelableArrayListExtra("select_photos");
        // The pictures come back in tap order: position 0 first, then position 1.
        assertEquals(Arrays.asList(a, b), Arrays.asList(chosen.get(0).getLocalPath(), chosen.get(1).getLocalPath()));
        assertEquals(Activity.RESULT_OK, shadowOf(albums).getResultCode());
    }

    @Test
    public void oneOrAtMostMaxPicturesAndNoCamera() {
        // With a maximum of 1, the second tap (position 2) replaces the first. The label stays
        // "完成(1/1)" and the result holds s instead of a.
        SelectPhotoActivity.open4Result(caller, new ArrayList<ImgObj>(), 1, 5, false);
        Activity single = next(caller, SelectPhotoActivity.class);
        RecyclerView photos = (RecyclerView) single.findViewById(R.id.rv_photos);
        waitFor("all pictures", () -> photos.findViewHolderForAdapterPosition(2) != null);
        tap(photos, 0);
        tap(photos, 2);
        assertEquals("完成(1/1)", ((TextView) single.findViewById(R.id.tv_done)).getText().toString());
        single.findViewById(R.id.tv_done).performClick();
        List<ImgObj> one = shadowOf(single).getResultIntent().getParcelableArrayListExtra("select_photos");
        assertEquals(s, one.get(0).getLocalPath());

        SelectPhotoActivity.open4Result(caller, new ArrayList<ImgObj>(), 2, 5, false);
        Activity two = next(caller, SelectPhotoActivity.class);
        RecyclerView all = (RecyclerView) two.findViewById(R.id.rv_photos);
        waitFor("all pictures", () -> all.findViewHolderForAdapterPosition(2) != null);
        tap(all, 0);
        tap(all, 1);
        tap(all, 2);
        // With a maximum of 2, the third tap is refused with a toast, and the count stays at 2/2.
        assertEquals("最多只能选择2张照片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(2/2)", ((TextView) two.findViewById(R.id.tv_done)).getText().toString());

        // With the last argument true, the screen finds no usable camera here, shows a toast and
        // finishes at once.
        SelectPhotoActivity.open4Result(caller, new ArrayList<ImgObj>(), 1, 5, true);
        Activity camera = next(caller, SelectPhotoActivity.class);
        assertEquals("没有可用的相机", ShadowToast.getTextOfLatestToast());
        assertTrue(camera.isFinishing());
    }

    @Test
    public void cropAndTheFullScreenViewer() {
        ImgObj picture = new ImgObj(null, a);
        CropPicActivity.openForResult(caller, picture, 1, 1, 150, 150, 9);
        Activity crop = next(caller, CropPicActivity.class);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) crop.findViewById(R.id.iv_crop)).getDrawable();
        // The displayed bitmap has the 150 by 150 size passed to openForResult.
        assertEquals(150, shown.getBitmap().getWidth());
        assertEquals(150, shown.getBitmap().getHeight());
        crop.findViewById(R.id.tv_ok).performClick();
        Intent result = shadowOf(crop).getResultIntent();
        // The crop result names, under "crop_path", a file that was written with content.
        assertTrue(new File(result.getStringExtra("crop_path")).length() > 0);

        // b is the second entry of the list, so the viewer opens on page 1 of 3.
        BigPictureActivity.start(caller, b, new ArrayList<>(Arrays.asList(a, b, s)));
        Activity viewer = next(caller, BigPictureActivity.class);
        ViewPager pages = (ViewPager) viewer.findViewById(com.drararo.selectfile.R.id.viewpager);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(1, pages.getCurrentItem());
        pages.setCurrentItem(2);
        assertEquals(2, pages.getCurrentItem());
    }

    /**
     * The xlarge-land qualifier selects tablet resources. The tablet preview counts pages the same
     * way, going from "1/2" to "2/2".
     */
    @Test
    @Config(qualifiers = "xlarge-land")
    public void onTheIpadTheViewerCountsPages() {
        PhotoViewIpadActivity.open(caller, new ArrayList<>(Arrays.asList(new ImgObj(null, a), new ImgObj(null, b))));
        Activity preview = next(caller, PhotoViewIpadActivity.class);
        TextView position = (TextView) preview.findViewById(R.id.pic_position);
        assertEquals("1/2", position.getText().toString());
        ((ViewPager) preview.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertEquals("2/2", position.getText().toString());
    }
}
