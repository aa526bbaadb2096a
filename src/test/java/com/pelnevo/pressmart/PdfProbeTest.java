package com.pelnevo.pressmart;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalrolix.telmedex.testsupport.TestServer;
import com.pelnevo.pressmart.ui.activity.ReaderPdfViewActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfProbeTest {
    @Test
    public void probe() throws Exception {
        TestServer.reset();
        File book = new File(RuntimeEnvironment.getApplication().getFilesDir(), "E103.pdf");
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url("http://www.publisher.example/mobile/bookFile?name=E103.pdf").build()).execute();
             FileOutputStream out = new FileOutputStream(book)) {
            out.write(r.body().bytes());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaderPdfViewActivity.class);
        intent.putExtra("intent_pdf_path", book.getPath());
        Activity a = Robolectric.buildActivity(ReaderPdfViewActivity.class, intent).setup().get();
        System.out.println("PROBE finishing=" + a.isFinishing() + " page=" + Screens.text(a, R.id.tv_page) + " toast=" + Screens.latestToast());
    }
}
