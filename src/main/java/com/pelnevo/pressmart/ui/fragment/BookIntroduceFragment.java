/*
 * Shows a book's introduction page: an info block chosen by book type, the description text with
 * an expand/collapse control, and a list of related books. The host passes the book, type and
 * recommendation list through the setters before the view is built. onSaveInstanceState stores the
 * same three values and onCreate reads them back, so they survive recreation. onCreateView only
 * looks up views and onActivityCreated fills them, so the data must be set or restored by then.
 * contentCut wires the expand/collapse toggle once the laid-out description is found to run five
 * lines.
 */
package com.pelnevo.pressmart.ui.fragment;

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

import com.pelnevo.pressmart.R;
import com.pelnevo.pressmart.bean.BookBean;
import com.pelnevo.pressmart.ui.adapter.RecommendAdapter;
import com.pelnevo.pressmart.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class BookIntroduceFragment extends Fragment {

    private TextView mTagTv; //标签：数字教材  图书信息
    private LinearLayout mDigitalBookLayout;  //教材信息区
    private LinearLayout mEBookLayout;  //图书信息区
    private TextView mContentTv;  //内容简介区
    private LinearLayout mRecommendTagLayout;  //相关推荐标签
    private RecyclerView mRecycler;  //相关推荐列表区
    private TextView mInfoDigitalClassTv;  //教材信息：科目
    private TextView mInfoDigitalGradeTv;  //教材信息：年级
    private TextView mInfoDigitalXueduanTv;  //教材信息：学段
    private TextView mInfoDigitalCebieTv;  //教材信息：册别

    private TextView mInfoEbookIsbnTv;  //图书信息：ISBN
    private TextView mInfoEbookDateTv;  //图书信息：出版日期

    private RelativeLayout mShowMore;  //收起展开更多
    private TextView moreTv ;    //更多 TextView
    private ImageView mImageSpread; ///   展开
    private ImageView mImageShrinkUp; // 收起


    private List<BookBean> mRecommendList;  //相关推荐数据源
    private BookBean mBook;     //当前图书信息
    /**
     * Compared against the two literal type strings in onActivityCreated; any other value shows
     * neither info block, though the recommendation area is still handled.
     */
    private String bookType;     //当前图书类型

    /**
     * Must be an ArrayList or null, since onSaveInstanceState casts it to ArrayList to store it.
     */
    public void setRecommendList(List<BookBean> mRecommendList) {
        this.mRecommendList = mRecommendList;
    }

    public void setBookBean(BookBean mBook) {
        this.mBook = mBook;
    }

    public void setBookType(String bookType) {
        this.bookType = bookType;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on recreation: the saved values replace whatever the setters left, using the same
        // keys onSaveInstanceState writes.
        if (savedInstanceState != null) {
            bookType = savedInstanceState.getString("type");
            mBook = savedInstanceState.getParcelable("book");
            mRecommendList = savedInstanceState.getParcelableArrayList("recommend");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pelnevo_fg_book_introduce, container, false);
        mTagTv = view.findViewById(R.id.tv_tag);
        mDigitalBookLayout = view.findViewById(R.id.ll_digital_info);
        mEBookLayout = view.findViewById(R.id.ll_ebook_info);
        mInfoDigitalClassTv = view.findViewById(R.id.tv_digital_class);
        mInfoDigitalGradeTv = view.findViewById(R.id.tv_digital_grade);
        mInfoDigitalXueduanTv = view.findViewById(R.id.tv_digital_xueduan);
        mInfoDigitalCebieTv = view.findViewById(R.id.tv_digital_cebie);
        mInfoEbookIsbnTv = view.findViewById(R.id.tv_ebook_isbn);
        mInfoEbookDateTv = view.findViewById(R.id.tv_ebook_date);
        mContentTv = view.findViewById(R.id.tv_content);
        mRecommendTagLayout = view.findViewById(R.id.ll_recommend);
        mRecycler = view.findViewById(R.id.recyclerView);
        mShowMore=view.findViewById(R.id.show_more);
        moreTv=view.findViewById(R.id.more);
        mImageSpread=view.findViewById(R.id.spread);
        mImageShrinkUp=view.findViewById(R.id.shrink_up);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a book nothing is filled, including the recommendation area, which keeps its
        // layout defaults.
        if (mBook != null) {
            if ("数字教材".equals(bookType)) {
                mTagTv.setText("教材信息");
                mDigitalBookLayout.setVisibility(View.VISIBLE);
                mInfoDigitalClassTv.setText(mBook.getFirstKind() + "." + mBook.getKind());// 分类 例1.1
                mInfoDigitalGradeTv.setText(mBook.getClass_code());
                mInfoDigitalXueduanTv.setText(mBook.getSub_code());
                mInfoDigitalCebieTv.setText(mBook.getStage_code());
                mContentTv.setText(mBook.getDes());
                // Line count is only known after the TextView has been laid out, so the check is
                // posted to run after layout; reading it here directly would give 0.
                mContentTv.post(new Runnable() {
                    @Override
                    public void run() {  // 在获取到lineCount的时候如果行数为五
                        // Only exactly five lines enables the toggle; a text of four lines, for
                        // example, gets no toggle.
                        if ((mContentTv.getLineCount()==5)) {
                            contentCut();
                        }
                    }
                });

            } else if ("电子图书".equals(bookType)) {
                mTagTv.setText("图书信息");
                mEBookLayout.setVisibility(View.VISIBLE);
                mInfoEbookIsbnTv.setText("ISBN： " + mBook.getIsbn());
                // The issue date is turned into a string before formatting, so formatStampTime
                // receives its digits as text.
                mInfoEbookDateTv.setText("出版日期： " + Utils.formatStampTime(String.valueOf(mBook.getIssuedate())));
                mContentTv.setText(mBook.getBookdes());
                mContentTv.post(new Runnable() {
                    @Override
                    public void run() {  // 在获取到lineCount的时候如果行数为五
                        if ((mContentTv.getLineCount()==5)) {
                           contentCut();
                        }
                    }
                });

            }

            if (mRecommendList != null && mRecommendList.size() != 0) {
                mRecommendTagLayout.setVisibility(View.VISIBLE);
                mRecycler.setVisibility(View.VISIBLE);
                // The adapter also gets the book type, so the list is built for the same type as
                // this page.
                RecommendAdapter adapter = new RecommendAdapter(getActivity(), bookType);
                adapter.addList(mRecommendList);
                mRecycler.setAdapter(adapter);
            } else {
                mRecommendTagLayout.setVisibility(View.GONE);
                mRecycler.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Makes the toggle visible and switches the description between five lines and no limit. The
     * current state is read from moreTv's text rather than from a field, so the label text and the
     * "展开" check must stay in step; any text other than "展开" is treated as expanded and collapses
     * on click.
     */
    public void contentCut(){
        mShowMore.setVisibility(View.VISIBLE);
        mShowMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("展开".equals(moreTv.getText().toString())){
                    // Integer.MAX_VALUE lifts the line cap; requestLayout makes the TextView
                    // measure again at the new height.
                    mContentTv.setMaxLines(Integer.MAX_VALUE);
                    mContentTv.requestLayout();
                    mImageShrinkUp.setVisibility(View.VISIBLE);
                    mImageSpread.setVisibility(View.GONE);
                    moreTv.setText("收起");
                }else {
                    // Back to five lines, the same count that made contentCut run.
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
        // The cast requires the list to be an ArrayList; these keys must match the ones read in
        // onCreate.
        outState.putParcelableArrayList("recommend", (ArrayList<? extends Parcelable>) mRecommendList);
        outState.putParcelable("book", mBook);
        outState.putString("type", bookType);
    }


}
