/*
 * Builds an emoji picker panel. A fixed table of emoji entries is turned into EmojiObj items and
 * split into pages of 27. Each page is shown as a seven-column grid inside a ViewPager, with a row
 * of dot indicators below that marks the current page. Every page reports taps back to this view,
 * which forwards them to whatever listener was set with setOnClickEmojiListener. All of this is
 * built once in initView, which every constructor calls.
 */
package com.jalrolix.telmedex.support.widget.emojiview;

import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalrolix.telmedex.teacher.R;
import com.library.common.utils.GsonUtils;
import com.library.common.utils.UiUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情选择面板，按页显示表情并带页面指示器
 */
public class EmojiView extends LinearLayout implements OnClickEmojiListener {

    /**
     * JSON array of emoji entries, each with an id, a bracketed phrase and a gif file name; the id
     * also picks the drawable shown for the entry. With 59 entries the panel has three pages.
     */
    private static String emojiStr = "[{'id':1,'phrase':'[呵呵]','url':'bq1.gif'}," +
            "{'id':2,'phrase':'[嘻嘻]','url':'bq2.gif'}, " +
            "{'id':3,'phrase':'[哈哈]','url':'bq3.gif'}," +
            "{'id':4,'phrase':'[可爱]','url':'bq4.gif'}," +
            "{'id':5,'phrase':'[可怜]','url':'bq5.gif'}," +
            "{'id':6,'phrase':'[挖鼻孔]','url':'bq6.gif'}, " +
            "{'id':7,'phrase':'[吃惊]','url':'bq7.gif'}," +
            "{'id':8,'phrase':'[害羞]','url':'bq8.gif'}, " +
            "{'id':9,'phrase':'[挤眼]','url':'bq9.gif'}," +
            "{'id':10,'phrase':'[闭嘴]','url':'bq10.gif'}," +
            "{'id':11,'phrase':'[鄙视]','url':'bq11.gif'}," +
            "{'id':12,'phrase':'[爱你]','url':'bq12.gif'}," +
            "{'id':13,'phrase':'[流泪]','url':'bq13.gif'}," +
            "{'id':14,'phrase':'[偷笑]','url':'bq14.gif'}," +
            "{'id':15,'phrase':'[亲亲]','url':'bq15.gif'}," +
            "{'id':16,'phrase':'[生病]','url':'bq16.gif'}, " +
            "{'id':17,'phrase':'[开心]','url':'bq17.gif'}," +
            "{'id':18,'phrase':'[懒得理你]','url':'bq18.gif'}, " +
            "{'id':19,'phrase':'[左哼哼]','url':'bq19.gif'}," +
            "{'id':20,'phrase':'[右哼哼]','url':'bq20.gif'}," +
            "{'id':21,'phrase':'[嘘]','url':'bq21.gif'}," +
            "{'id':22,'phrase':'[衰]','url':'bq22.gif'}," +
            "{'id':23,'phrase':'[委屈]','url':'bq23.gif'}," +
            "{'id':24,'phrase':'[吐]','url':'bq24.gif'}," +
            "{'id':25,'phrase':'[打哈欠]','url':'bq25.gif'}," +
            "{'id':26,'phrase':'[抱抱]','url':'bq26.gif'}, " +
            "{'id':27,'phrase':'[怒]','url':'bq27.gif'}," +
            "{'id':28,'phrase':'[疑问]','url':'bq28.gif'}," +
            "{'id':29,'phrase':'[馋嘴]','url':'bq29.gif'}," +
            "{'id':30,'phrase':'[拜拜]','url':'bq30.gif'}," +
            "{'id':31,'phrase':'[思考]','url':'bq31.gif'}," +
            "{'id':32,'phrase':'[汗]','url':'bq32.gif'}, " +
            "{'id':33,'phrase':'[困]','url':'bq33.gif'}," +
            "{'id':34,'phrase':'[睡觉]','url':'bq34.gif'}," +
            "{'id':35,'phrase':'[钱]','url':'bq35.gif'}," +
            "{'id':36,'phrase':'[失望]','url':'bq36.gif'}," +
            "{'id':37,'phrase':'[酷]','url':'bq37.gif'}," +
            "{'id':38,'phrase':'[花心]','url':'bq38.gif'}," +
            "{'id':39,'phrase':'[哼]','url':'bq39.gif'}," +
            "{'id':40,'phrase':'[鼓掌]','url':'bq40.gif'}, " +
            "{'id':41,'phrase':'[晕]','url':'bq41.gif'}," +
            "{'id':42,'phrase':'[悲伤]','url':'bq42.gif'}, " +
            "{'id':43,'phrase':'[抓狂]','url':'bq43.gif'}," +
            "{'id':44,'phrase':'[黑线]','url':'bq44.gif'}, " +
            "{'id':45,'phrase':'[阴脸]','url':'bq45.gif'}," +
            "{'id':46,'phrase':'[怒骂]','url':'bq46.gif'}, " +
            "{'id':47,'phrase':'[心]','url':'bq47.gif'}," +
            "{'id':48,'phrase':'[伤心]','url':'bq48.gif'}," +
            "{'id':49,'phrase':'[猪头]','url':'bq49.gif'}," +
            "{'id':50,'phrase':'[OK]','url':'bq50.gif'}," +
            "{'id':51,'phrase':'[耶]','url':'bq51.gif'}," +
            "{'id':52,'phrase':'[good]','url':'bq52.gif'}," +
            "{'id':53,'phrase':'[不要]','url':'bq53.gif'}," +
            "{'id':54,'phrase':'[赞]','url':'bq54.gif'}, " +
            "{'id':55,'phrase':'[来]','url':'bq55.gif'}," +
            "{'id':56,'phrase':'[弱]','url':'bq56.gif'}," +
            "{'id':57,'phrase':'[蜡烛]','url':'bq57.gif'}," +
            "{'id':58,'phrase':'[钟]','url':'bq58.gif'}, " +
            "{'id':59,'phrase':'[蛋糕]','url':'bq59.gif'}]";

    private ViewPager viewPager;
    /**
     * Outside receiver of taps; it may stay null, in which case taps are dropped.
     */
    private OnClickEmojiListener clickEmojiListener;
    public EmojiView(@NonNull Context context) {
        super(context);
        initView();
    }

    /**
     * Passes a default style attribute of 0 on to the three-argument constructor, which calls
     * initView.
     */
    public EmojiView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmojiView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(21)
    public EmojiView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Order matters here: the pager is added before the indicator row so it sits above it, and the
     * change listener is attached before the first setCurrentItem call.
     */
    private void initView() {
        setOrientation(VERTICAL);


        viewPager = new ViewPager(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        // Zero height with weight 1 lets the pager take all the vertical space the indicator row
        // leaves free.
        layoutParams.height = 0;
        layoutParams.weight = 1;
        addView(viewPager, layoutParams);

        // Holds one dot per page, in page order, so a child index matches the page index passed to
        // onPageSelected.
        final LinearLayout llIndicator = new LinearLayout(getContext());
        llIndicator.setOrientation(LinearLayout.HORIZONTAL);

        // Entries come from the fixed table above, in table order, which decides both page
        // contents and grid order.
        List<EmojiObj> emojiObjs = GsonUtils.jsonToList(emojiStr, EmojiObj.class);

        ArrayList<EmojiPage> emojiPages = new ArrayList<>();
        //这里是计算EmojiPage的页面数量
        int size = emojiObjs.size();
        // Rounds up: 59 entries give 59/27 = 2 full pages plus 1 for the remaining 5, so 3 pages.
        int page = size/27 + (size % 27 == 0 ? 0 : 1);
        for (int i = 0; i < page; i++) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams ivLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ivLayoutParam.gravity = Gravity.CENTER;
            int margin = UiUtil.dpToPx(getResources(), 10);
            ivLayoutParam.setMargins(margin,margin,margin,margin);
            imageView.setImageResource(R.drawable.shape_indicator_circle_n);
            llIndicator.addView(imageView,ivLayoutParam);

            // Page i shows entries from i*27 up to, but not including, the smaller of i*27+27 and
            // size; for i = 2 that is 54 to 59. subList gives a view backed by the parsed list.
            emojiPages.add(new EmojiPage(getContext(),emojiObjs.subList(i*27,(i*27+27 > size ? size : i*27+27)),this));
        }

        // The indicator row is 56dp tall and only as wide as its dots, centred under the pager.
        LinearLayout.LayoutParams llIndicatorParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, UiUtil.dpToPx(getResources(), 56));

        llIndicatorParam.gravity = Gravity.CENTER_HORIZONTAL;
        // Pages reach the pager in the same order as their dots were added.
        viewPager.setAdapter(new EmojiPageAdapter(emojiPages));
        addView(llIndicator,llIndicatorParam);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every dot is first reset to the normal shape, so only the selected page's dot
                // shows the other drawable.
                for (int i = 0; i < llIndicator.getChildCount(); i++) {
                    ((ImageView)llIndicator.getChildAt(i)).setImageResource(R.drawable.shape_indicator_circle_n);;
                }
                ((ImageView)llIndicator.getChildAt(position)).setImageResource(R.drawable.shape_indicator_circle_p);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens on the second page; the listener is registered before this call so the matching
        // dot is highlighted.
        viewPager.setCurrentItem(1);

    }

    /**
     * Can be called any time after construction; each tap reads the current value.
     */
    public void setOnClickEmojiListener(OnClickEmojiListener emojiListener) {
        this.clickEmojiListener = emojiListener;
    }

    /**
     * Called by every page's adapter on a tap and passed on unchanged; without a listener the tap
     * is ignored.
     */
    @Override
    public void clickEmoji(EmojiObj emojiObj) {
        if (clickEmojiListener != null) {
            clickEmojiListener.clickEmoji(emojiObj);
        }
    }
}
