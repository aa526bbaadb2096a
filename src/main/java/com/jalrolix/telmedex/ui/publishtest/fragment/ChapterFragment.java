/*
 * Lets the user pick, in order, a phase, a subject, a textbook and a chapter, then open topic
 * selection or a preview. When the view is created it requests the phase list for the current user
 * id and, when exactly one phase comes back, that phase's subjects, so the choices can be preset.
 * Each later pick is made in another activity and arrives back as a PhaseEvent, SubjectEvent,
 * BookEvent or ChapterEvent; changing an earlier pick clears the later ones through clearData.
 * onResume summarizes the topics held in PublishTestActivity's shared list by count and average
 * difficulty.
 */
package com.jalrolix.telmedex.ui.publishtest.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.BookBean;
import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.entity.TopicExtObj;
import com.jalrolix.telmedex.api.model.entity.TopicObj;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.publishtest.BookDetailActivity;
import com.jalrolix.telmedex.ui.publishtest.ChapterDetailActivity;
import com.jalrolix.telmedex.ui.publishtest.PhaseListActivity;
import com.jalrolix.telmedex.ui.publishtest.PreviewActivity;
import com.jalrolix.telmedex.ui.publishtest.PublishTestActivity;
import com.jalrolix.telmedex.ui.publishtest.SubjectListActivity;
import com.jalrolix.telmedex.ui.publishtest.TopicDetailActivity;
import com.jalrolix.telmedex.ui.publishtest.event.BookEvent;
import com.jalrolix.telmedex.ui.publishtest.event.ChapterEvent;
import com.jalrolix.telmedex.ui.publishtest.event.PhaseEvent;
import com.jalrolix.telmedex.ui.publishtest.event.SubjectEvent;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.response.PhaseObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.okhttp.request.RequestCompat;

import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ChapterFragment extends BaseFragment implements IEventBus {

    @Bind(R.id.layout_per_view)
    RelativeLayout previewLayout;

    @Bind(R.id.tv_phase)
    TextView tvPhase;
    @Bind(R.id.tv_subject)
    TextView tvSubject;
    @Bind(R.id.tv_book)
    TextView tvBook;
    @Bind(R.id.tv_chapter)
    TextView tvChapter;
    @Bind(R.id.tv_select_count)
    TextView tvSelectCount;

    /**
     * These four fields form the selection chain: each is meaningful only once the ones above it
     * are set, every click handler checks them in this order, and clearData resets the later ones
     * when an earlier one changes.
     */
    private PhaseObj mPhaseObj;
    private SubjectObj mSubjectObj;
    private BookBean mBook;
    private PointNodeObj nodeObj;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chapter_detail, container, false);
        // Binding must happen before reqPhaseSubjectData, whose subscriber writes to tvSubject and
        // tvPhase.
        ButterKnife.bind(this, view);
        reqPhaseSubjectData();
        return view;
    }

    /**
     * 请求学段学科数据
     */
    private void reqPhaseSubjectData() {
        Map<String, Object> params = new HashMap<>();
        String userId = FastData.getUserId();
        // A missing user id is sent as an empty string rather than null.
        if (TextUtils.isEmpty(userId)) {
            userId = "";
        }
        params.put("userId", userId);

        // Two chained requests: the phase-list response decides whether the subject request is
        // sent at all, and supplies the phase id it uses.
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0144", params)
                .flatMap(new Function<String, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(String s) throws Exception {
                        Type type = new TypeToken<BaseHttpResponse<PhaseObjResponse>>() {
                        }.getType();
                        BaseHttpResponse<PhaseObjResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                        // Presets the phase only when the list holds exactly one entry; with none
                        // or several, FUNCM0145 is not requested and the user must choose.
                        if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().getData().size() == 1) {
                            mPhaseObj = httpResponse.getSvcCont().getData().get(0);
                            Map<String, Object> params = new HashMap<>();
                            params.put("phaseId", mPhaseObj.getPhaseId());
                            params.put("userId", FastData.getUserId());
                            return RequestCompat.getInstance().setupParams("FUNCM0145", params);
                        }
                        return null;
                    }
                })
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .subscribe(s -> {
                    // Parses the subject-list response; as with phases, only a list of exactly one
                    // entry presets the subject.
                    Type type = new TypeToken<BaseHttpResponse<SubjectObjResponse>>() {
                    }.getType();
                    BaseHttpResponse<SubjectObjResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    if (httpResponse != null && httpResponse.getSvcCont() != null && httpResponse.getSvcCont().getData().size() == 1) {
                        mSubjectObj = httpResponse.getSvcCont().getData().get(0);
                        tvSubject.setText(mSubjectObj.getSubjectName());
                    }
                    // The phase name is shown whether or not a subject was preset.
                    tvPhase.setText(mPhaseObj.getPhaseName());
                }, throwable -> {
                });
        addSubscription(disposable);
    }

    /**
     * 学段选择
     *
     * @param v
     */
    @OnClick(R.id.layout_phase)
    public void clickPhase(View v) {
        // The "0" flag is passed through as is; the chosen phase returns as a PhaseEvent handled
        // by onPhaseEvent.
        PhaseListActivity.start(getContext(), "0");
    }

    /**
     * 学科选择
     *
     * @param v
     */
    @OnClick(R.id.layout_subject)
    public void clickSubject(View v) {
        // The subject list depends on a phase, so without one only a toast is shown.
        if (mPhaseObj == null) {
            showToast("请先选择学段！");
            return;
        }
        // The chosen subject returns as a SubjectEvent.
        SubjectListActivity.start(getContext(), mPhaseObj, "0");
    }

    /**
     * 教材
     *
     * @param v
     */
    @OnClick(R.id.layout_book)
    public void clickBook(View v) {
        // Guards run in chain order, so the toast names the earliest missing choice; with neither
        // phase nor subject set, the phase toast is the one shown.
        if (mPhaseObj == null) {
            showToast("请先选择学段！");
            return;
        }
        if (mSubjectObj == null) {
            showToast("请先选择学科！");
            return;
        }

        // The chosen book returns as a BookEvent.
        BookDetailActivity.start(getContext(), mPhaseObj, mSubjectObj);
    }

    /**
     * 章节
     *
     * @param v
     */
    @OnClick(R.id.layout_chapter)
    public void clickChapter(View v) {
        if (mPhaseObj == null) {
            showToast("请先选择学段！");
            return;
        }
        if (mSubjectObj == null) {
            showToast("请先选择学科！");
            return;
        }
        if (mBook == null) {
            showToast("请先选择教材！");
            return;
        }

        // The book is passed on by its selectId and title; the chosen chapter returns as a
        // ChapterEvent.
        ChapterDetailActivity.start(getContext(), mPhaseObj, mSubjectObj, mBook.getSelectId(), mBook.getTitle(), "1");
    }

    /**
     * 知识点
     *
     * @param v
     */
    @OnClick(R.id.layout_topic)
    public void clickTopic(View v) {
        if (mPhaseObj == null) {
            showToast("请先选择学段！");
            return;
        }
        if (mSubjectObj == null) {
            showToast("请先选择学科！");
            return;
        }
        if (mBook == null) {
            showToast("请先选择教材！");
            return;
        }
        // Topics belong to a chapter, so all four levels must be chosen before this screen opens.
        if (nodeObj == null) {
            showToast("请先选择章节！");
            return;
        }

        // Passes the chapter's id, its leafId and its title alongside the book's selectId.
        TopicDetailActivity.start(getContext(), mPhaseObj, mSubjectObj,
                mBook.getSelectId(), nodeObj.getId(), nodeObj.getLeafId(),
                "1", nodeObj.getTitle());
    }

    @OnClick(R.id.btn_preview)
    public void clickPreview(View v) {
        // Requires nodeObj and mBook to be set, since both are dereferenced here without a check.
        PreviewActivity.start(getContext(), nodeObj.getLeafId(), "1", mPhaseObj, mSubjectObj,
                "1", mBook.getSelectId(), nodeObj.getId(), "");
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this screen, so the summary reflects any change made to the
        // shared list while another screen was shown.
        ArrayList<TopicExtObj> list = PublishTestActivity.getSelectTopicList();
        // The summary bar is hidden when nothing is selected or no chapter is chosen.
        if (list == null || list.size() == 0 || nodeObj == null) {
            previewLayout.setVisibility(View.GONE);
            return;
        }

        previewLayout.setVisibility(View.VISIBLE);
        float avgDifficulty = 0;
        int totalSize = 0;
        for (TopicExtObj topicExtObj : list) {
            // totalSize counts every topic in every group, while only topics with a parsable range
            // add to the sum; a topic without one adds 0 but still counts in the divisor.
            totalSize = totalSize + ((topicExtObj.getList() == null) ? 0 : topicExtObj.getList().size());
            if (topicExtObj.getList() == null) {
                continue;
            }
            for (TopicObj topicObj : topicExtObj.getList()) {
                String qstDifficulty = topicObj.getQstDificulty();
                if (TextUtils.isEmpty(qstDifficulty)) {
                    continue;
                }
                try {
                    // Takes the text between the full-width brackets; for example "（0.4~0.6）"
                    // yields "0.4~0.6", whose midpoint is 0.5, while "（0.7）" has no "~" and adds
                    // 0.7. A missing closing bracket or a non-numeric part throws here, and that
                    // topic adds nothing.
                    String difficulty = qstDifficulty.substring(qstDifficulty.indexOf("（") + 1, qstDifficulty.indexOf("）"));
                    if (!TextUtils.isEmpty(difficulty)) {
                        String[] splits = difficulty.split("~");
                        // midpoint of the difficulty range
                        avgDifficulty += (Float.valueOf(splits[0]) + Float.valueOf(splits.length > 1 ? splits[1] : splits[0])) / 2.0f;
                    }
                } catch (Exception e) {
                    // Parse failures are only logged, so one malformed topic does not stop the
                    // loop.
                    e.printStackTrace();
                }
            }
        }
        // With two topics at 0.5 and 0.7 the average is 1.2 / 2 = 0.6; when totalSize is 0 the
        // average stays 0.
        if (totalSize > 0) {
            avgDifficulty = avgDifficulty / totalSize;
        }
        // Rounds to two decimals, half-up, so 0.6 shows as "0.60" and 0.125 as "0.13".
        BigDecimal bigDecimal = BigDecimal.valueOf(avgDifficulty);
        String difficultyString = String.valueOf(bigDecimal.setScale(2, RoundingMode.HALF_UP));

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String foregroundString = String.valueOf(totalSize);
        spannableStringBuilder.append(String.format("已选%s道题,试题难度%s", foregroundString, difficultyString));
        // The count comes first in the text, so indexOf lands on it before any digit of the
        // difficulty; both numbers are then coloured with the primary colour.
        int index = spannableStringBuilder.toString().indexOf(foregroundString);
        int difIndex = spannableStringBuilder.toString().indexOf(difficultyString);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.veldero.R.color.colorPrimary)),
                index, index + foregroundString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(com.veldero.R.color.colorPrimary)),
                difIndex, difIndex + difficultyString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvSelectCount.setText(spannableStringBuilder);
    }

    @Subscribe
    public void onPhaseEvent(PhaseEvent phaseEvent) {
        if (phaseEvent != null) {
            PhaseObj _mPhaseObj = phaseEvent.getPhaseObj();
            // Only a change away from an already set phase clears later picks; the first pick, or
            // picking the same phase id again, keeps them. mPhaseObj may already have been preset
            // by reqPhaseSubjectData.
            if (mPhaseObj != null) {
                if (!mPhaseObj.getPhaseId().equals(_mPhaseObj.getPhaseId())) {
                    clearData(0);
                }
            }
            mPhaseObj = _mPhaseObj;
            tvPhase.setText(mPhaseObj.getPhaseName());
        }
    }

    @Subscribe
    public void onSubjectEvent(SubjectEvent subjectEvent) {
        if (subjectEvent != null) {
            SubjectObj _mSubjectObj = subjectEvent.getSubjectObj();
            // Same rule one level down: a different subject id clears the book, the chapter and
            // the shared topic list, but keeps the phase.
            if (mSubjectObj != null) {
                if (!mSubjectObj.getSubjectId().equals(_mSubjectObj.getSubjectId())) {
                    clearData(1);
                }
            }
            mSubjectObj = _mSubjectObj;
            tvSubject.setText(mSubjectObj.getSubjectName());
        }
    }

    @Subscribe
    public void onBookEvent(BookEvent bookEvent) {
        if (bookEvent != null) {
            BookBean _mBook = bookEvent.getmBook();
            // A different book clears only the chapter; the shared topic list is left as it is.
            if (mBook != null) {
                if (!mBook.getSelectId().equals(_mBook.getSelectId())) {
                    clearData(2);
                }
            }
            mBook = _mBook;
            tvBook.setText(mBook.getTitle());
        }
    }

    @Subscribe
    public void onChapterEvent(ChapterEvent event) {
        if (event != null) {
            // A null chapter is ignored and any earlier chapter stays; picking a different chapter
            // clears nothing.
            if (event.getObj() == null) {
                return;
            }
            nodeObj = event.getObj();
            tvChapter.setText(nodeObj.getTitle());
        }
    }

    /**
     * 选项不同，清除数据
     *
     * @param type // 0:学段重新选择后清除 1:学科重新选择后清除 2:教材重新选择后清除
     */
    private void clearData(int type) {
        // Type 0 resets subject, book and chapter, type 1 resets book and chapter, and type 2
        // resets the chapter only; types 0 and 1 also empty the shared topic list, which hides the
        // summary on the next onResume. Any other value does nothing.
        if (type == 0) {
            PublishTestActivity.getSelectTopicList().clear();
            mSubjectObj = null;
            tvSubject.setText("");
            mBook = null;
            tvBook.setText("");
            nodeObj = null;
            tvChapter.setText("");
        } else if (type == 1) {
            PublishTestActivity.getSelectTopicList().clear();
            mBook = null;
            tvBook.setText("");
            nodeObj = null;
            tvChapter.setText("");
        } else if (type == 2) {
            nodeObj = null;
            tvChapter.setText("");
        }
    }
}
