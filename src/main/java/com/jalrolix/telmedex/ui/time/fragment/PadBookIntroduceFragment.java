/*
 * Shows a book's introduction page for one of two book types, a digital textbook or an e-book,
 * with a description that can be expanded and a list of recommended books. The host calls the
 * three setters before the fragment's activity is created, and onSaveInstanceState and onCreate
 * carry the same three values across recreation under matching keys. onCreateView hides the info
 * fields that don't apply to the host activity's class, then onActivityCreated fills the views
 * according to bookType. After layout, a description of exactly five lines turns on the expand and
 * collapse toggle in contentCut.
 */
package com.jalrolix.telmedex.ui.time.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.time.activity.PadDigitalBookDetailsActivity;
import com.jalrolix.telmedex.ui.time.activity.PadEbookDetailsActivity;
import com.jalrolix.telmedex.ui.time.adapter.PadRecommendAdapter;
import com.jalrolix.telmedex.ui.time.bean.PadBookBean;
import com.pelnevo.pressmart.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PadBookIntroduceFragment extends Fragment {
    private PadBookBean mBook;
    private List<PadBookBean> mRecommendList;
    private ImageView mImageSpread;//展开
    private ImageView mImageShrinkUp;//收起
    private TextView moreTv;//更多
    private RelativeLayout mShowMore;//全部
    /**
     * Compared with two literal type names in onActivityCreated; any other value fills neither
     * info block.
     */
    private String bookType;
    private TextView mTagTv;
    private TextView mContentTv;
    private LinearLayout mDigitalBookLayout;//数字教材layout
    private LinearLayout mEBookLayout;
    private TextView tv_ebook_date, tv_ebook_isbn;
    private TextView tv_tag_digital_grade, tv_tag_digital_cebie;
    private TextView tv_digital_grade, tv_digital_cebie, tv_tag_digital_class;

    private TextView mInfoDigitalClassTv;//数字教材--所属学科
    private TextView mInfoDigitalGradeTv;//数字教材--所属年级
    private TextView mInfoDigitalXueduanTv;//数字教材--所属学段
    private TextView mInfoDigitalCebieTv;//数字教材--所属册别
    private TextView mInfoEbookIsbnTv;//电子出版物--isbn
    private TextView mInfoEbookDateTv;//电子出版物--出版日期
    private RecyclerView mRecycler;


    /**
     * The three setters must run before onActivityCreated, which reads these values; setting them
     * later doesn't refresh the views already shown.
     */
    public void setRecommendList(List<PadBookBean> list) {
        mRecommendList = list;
    }

    public void setBookBean(PadBookBean book) {
        mBook = book;
    }

    public void setBookType(String type) {
        bookType = type;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match those written in onSaveInstanceState, or the restored fields stay
        // null and the page shows nothing.
        if (savedInstanceState != null) {
            bookType = savedInstanceState.getString("type");
            mBook = savedInstanceState.getParcelable("book");
            mRecommendList = savedInstanceState.getParcelableArrayList("recommend");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pad_pelnevo_fg_book_introduce, container, false);
        mTagTv = (TextView) view.findViewById(R.id.tv_tag);
        mDigitalBookLayout = (LinearLayout) view.findViewById(R.id.ll_digital_info);//教材简介布局
        mEBookLayout = (LinearLayout) view.findViewById(R.id.ll_ebook_info);//图书简介布局
        mInfoDigitalClassTv = (TextView) view.findViewById(R.id.tv_digital_class);
        mInfoDigitalGradeTv = (TextView) view.findViewById(R.id.tv_digital_grade);
        mInfoDigitalXueduanTv = (TextView) view.findViewById(R.id.tv_digital_xueduan);
        mInfoDigitalCebieTv = (TextView) view.findViewById(R.id.tv_digital_cebie);
        mInfoEbookIsbnTv = (TextView) view.findViewById(R.id.tv_ebook_isbn);
        mInfoEbookDateTv = (TextView) view.findViewById(R.id.tv_ebook_date);
        mContentTv = (TextView) view.findViewById(R.id.tv_content);
        mRecycler = (RecyclerView) view.findViewById(R.id.recyclerView);

        mShowMore = (RelativeLayout) view.findViewById(R.id.show_more);
        moreTv = (TextView) view.findViewById(R.id.more);
        mImageSpread = (ImageView) view.findViewById(R.id.spread);
        mImageShrinkUp = (ImageView) view.findViewById(R.id.shrink_up);

        tv_ebook_isbn = (TextView) view.findViewById(R.id.tv_ebook_isbn);
        tv_ebook_date = (TextView) view.findViewById(R.id.tv_ebook_date);
        tv_tag_digital_grade = (TextView) view.findViewById(R.id.tv_tag_digital_grade);
        tv_digital_grade = (TextView) view.findViewById(R.id.tv_digital_grade);
        tv_tag_digital_cebie = (TextView) view.findViewById(R.id.tv_tag_digital_cebie);
        tv_digital_cebie = (TextView) view.findViewById(R.id.tv_digital_cebie);
        tv_tag_digital_class = (TextView) view.findViewById(R.id.tv_tag_digital_class);

        // The host activity's class, not bookType, decides which fields are hidden: the e-book
        // host hides grade and volume, the textbook host hides date and ISBN and clears the grade
        // label's margins, and any other host hides nothing.
        if (getActivity() instanceof PadEbookDetailsActivity) {
            tv_tag_digital_cebie.setVisibility(View.GONE);
            tv_digital_cebie.setVisibility(View.GONE);
            tv_tag_digital_grade.setVisibility(View.GONE);
            tv_digital_grade.setVisibility(View.GONE);
        } else if (getActivity() instanceof PadDigitalBookDetailsActivity) {
            tv_ebook_date.setVisibility(View.GONE);
            tv_ebook_isbn.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            tv_tag_digital_grade.setLayoutParams(params);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // With no book set, none of the views are filled and the recommendation list keeps its
        // layout default.
        if (mBook != null) {
            if ("数字教材".equals(bookType)) {//数字教材详情 showMore
                mTagTv.setText("教材信息");
                mEBookLayout.setVisibility(View.GONE);
                mDigitalBookLayout.setVisibility(View.VISIBLE);
                // Subject is shown as first kind, a dot, then kind; a first kind of "A" and a kind
                // of "B" show as "A.B".
                mInfoDigitalClassTv.setText(mBook.getFirstKind() + "." + mBook.getKind());
                mInfoDigitalGradeTv.setText(mBook.getClass_code());
                mInfoDigitalXueduanTv.setText(mBook.getSub_code());
                mInfoDigitalCebieTv.setText(mBook.getStage_code());
                mContentTv.setText(mBook.getDes());

                // Posting defers the check until after layout, because getLineCount returns 0
                // before the TextView is measured.
                mContentTv.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only a count of exactly five, the same limit contentCut restores on
                        // collapse, turns on the toggle; shorter text never shows it.
                        if (mContentTv.getLineCount() == 5) {
                            contentCut();
                        }
                    }
                });
            } else if ("电子图书".equals(bookType)) {//电子图书详情 showmore
                mTagTv.setText("图书信息");
                mEBookLayout.setVisibility(View.VISIBLE);
                mInfoEbookIsbnTv.setText("ISBN：" + " " + mBook.getIsbn());
                // The issue date value is turned into a String and formatted by
                // Utils.formatStampTime before display.
                mInfoEbookDateTv.setText("出版日期：" + " " + Utils.formatStampTime(String.valueOf(mBook.getIssuedate())));
                mContentTv.setText(mBook.getBookdes());

                mContentTv.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mContentTv.getLineCount() == 5) {
                            contentCut();
                        }
                    }
                });
            }

            // A null or empty list hides the recycler, so no blank area is left for
            // recommendations.
            if (mRecommendList == null || mRecommendList.size() == 0) {
                mRecycler.setVisibility(View.GONE);
            } else {
                mRecycler.setVisibility(View.VISIBLE);
                // The adapter gets bookType as well as the list, so the recommendations are shown
                // for the same book type as the page.
                PadRecommendAdapter recommendAdapter = new PadRecommendAdapter(getContext(), bookType);
                recommendAdapter.addList(mRecommendList);
                mRecycler.setAdapter(recommendAdapter);
            }
        }

    }
    /**
     * Shows the toggle row and lets its label carry the state: while it reads "展开" the text is
     * collapsed, so a tap removes the line limit, switches the arrow icons and changes the label
     * to "收起"; any other label collapses back to five lines. requestLayout makes the TextView
     * measure itself again after each change of max lines.
     */
    public void contentCut() {
        mShowMore.setVisibility(View.VISIBLE);
        mShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("展开".equals(moreTv.getText().toString())) {
                    mContentTv.setMaxLines(Integer.MAX_VALUE);
                    mContentTv.requestLayout();
                    mImageShrinkUp.setVisibility(View.VISIBLE);
                    mImageSpread.setVisibility(View.GONE);
                    moreTv.setText("收起");
                } else {
                    mContentTv.setMaxLines(5);
                    mContentTv.requestLayout();
                    mImageShrinkUp.setVisibility(View.GONE);
                    mImageSpread.setVisibility(View.VISIBLE);
                    moreTv.setText("展开");
                }
            }
        });
    }
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list must be an ArrayList or null, or this cast throws ClassCastException, and the
        // book and list items must be Parcelable to be stored in the Bundle.
        outState.putParcelableArrayList("recommend", (ArrayList<? extends Parcelable>) mRecommendList);
        outState.putParcelable("book", mBook);
        outState.putString("type", bookType);
    }

}
