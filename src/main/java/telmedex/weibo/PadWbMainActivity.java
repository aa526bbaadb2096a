/*
 * A tablet main screen that only inflates activity_pad_wb_main when created, with no views,
 * listeners or requests wired.
 */
package telmedex.weibo;

import android.os.Bundle;

import com.library.base.BaseActivity;
import com.telmedex.weibo.R;

public class PadWbMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pad_wb_main);

    }
}
