/*
 * A right-hand side panel for picking a school phase, grade and subject from three grids, then a
 * textbook and chapter or a knowledge point, and posting the result as a SchoolResourceEvent on
 * EventBus. onCreateView inflates the layout once and keeps it in rootView, and initPhase sets up
 * every adapter, preselects a phase and loads that phase's grades and subjects. Picking a
 * textbook, chapter or knowledge point swaps the filter panel llFilter for one of three list
 * panels after a successful request, and a list header, a list button or the back key swaps it
 * back. Choices live in the adapters' select fields and in bookBean, chapterPointNodeObj and
 * knowledgPointNodeObj; a change at a higher level clears the lower ones. Each request is tracked
 * in compositeDisposable and cleared when the view is destroyed.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalrolix.telmedex.api.model.entity.PointNodeObj;
import com.jalrolix.telmedex.api.model.response.NodeListResponse;
import com.jalrolix.telmedex.support.events.SchoolResourceEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectGradeAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectPhaseAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectSubjectAdapter;
import com.jalrolix.telmedex.ui.resourcecenter.adapter.SelectTextbookAttributeAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.adapter.TreeRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.BaseRecyclerAdapter;
import com.jalrolix.telmedex.ui.view.treerecyclerview.base.ViewHolder;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.GroupNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.bean.ItemNodeBean;
import com.jalrolix.telmedex.ui.view.treerecyclerview.factory.ItemHelperFactory;
import com.jalrolix.telmedex.ui.view.treerecyclerview.item.TreeItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.common.FastData;
import com.library.common.utils.GsonUtils;
import com.library.model.entity.ClassObj;
import com.library.model.entity.GradeObj;
import com.library.model.entity.PhaseObj;
import com.library.model.entity.SubjectObj;
import com.library.model.entity.TextbookAttribute;
import com.library.model.response.GradeObjResponse;
import com.library.model.response.SubjectObjResponse;
import com.library.model.response.TextbookAttributeResponse;
import com.library.okhttp.request.RequestCompat;
import com.library.okhttp.response.ApiResponse;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 学科教材知识点筛选框
 */
public class SchoolResourceNewDialog extends DialogFragment implements DialogInterface.OnKeyListener {

    /**
     * Main filter panel; the book, chapter and knowledge point list panels are each shown by
     * hiding this one, and closing a list shows it again.
     */
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;

    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;

    /**
     * The selected state of the two tab views records which mode is active, and btnFinish reads it
     * back to decide what goes into the event.
     */
    @Bind(R.id.tv_chapter_tab)
    TextView tvChapterTab;
    @Bind(R.id.tv_knowledge_point_tab)
    TextView tvKnowledgePointTab;

    @Bind(R.id.ll_book)
    LinearLayout llBook;
    @Bind(R.id.tv_book)
    TextView tvBook;

    @Bind(R.id.ll_chapter)
    LinearLayout llChapter;
    @Bind(R.id.tv_chapter)
    TextView tvChapter;

    /**
     * List panel for textbooks; it is made visible only after requestBookList gets a non-empty
     * result.
     */
    @Bind(R.id.ll_book_list)
    LinearLayout llBookList;
    @Bind(R.id.ll_book_list_head)
    LinearLayout llBookListHead;
    @Bind(R.id.bookRecyclerView)
    RecyclerView bookRecyclerView;

    @Bind(R.id.ll_chapter_list)
    LinearLayout llChapterList;
    @Bind(R.id.ll_chapter_list_head)
    LinearLayout llChapterListHead;
    @Bind(R.id.chapterRecyclerView)
    RecyclerView chapterRecyclerView;

    @Bind(R.id.knowledgePointRecyclerView)
    RecyclerView knowledgePointRecyclerView;

    @Bind(R.id.btn_chapter)
    Button btnChapter;

    @Bind(R.id.ll_knowledge_point)
    LinearLayout llKnowledgePoint;
    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;

    @Bind(R.id.ll_knowledge_point_list)
    LinearLayout llKnowledgePointList;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    /**
     * The three fixed phases built in initPhase; reset looks up the default phase in this list by
     * id.
     */
    private List<PhaseObj> phaseObjList;

    /**
     * The selected phase, grade and subject are kept in public fields on these adapters, and other
     * methods read them there.
     */
    private SelectPhaseAdapter mSelectPhaseAdapter;
    private SelectSubjectAdapter mSelectSubjectAdapter;
    private SelectGradeAdapter mSelectGradeAdapter;

    private SelectTextbookAttributeAdapter mSelectTextbookAttributeAdapter;

    /**
     * Tree adapters for the chapter and knowledge point panels; their click handlers turn the
     * selected tree node into a PointNodeObj.
     */
    private TreeRecyclerAdapter chapterAdapter;
    private TreeRecyclerAdapter knowledgPointAdapter;

    /**
     * Kept across view recreation so that adapters, lists and selections survive when onCreateView
     * runs again.
     */
    private View rootView;

    /**
     * Created lazily by addSubscription and cleared in onDestroyView.
     */
    private CompositeDisposable compositeDisposable;

    /**
     * Current textbook, chapter and knowledge point choices; each is set back to null when a
     * choice it depends on changes.
     */
    private TextbookAttribute bookBean;
    private PointNodeObj chapterPointNodeObj;
    private PointNodeObj knowledgPointNodeObj;

    /**
     * Takes no arguments; all starting state comes from FastData and from the requests made in
     * initPhase.
     */
    public static SchoolResourceNewDialog newInstance() {
        return new SchoolResourceNewDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // STYLE_NO_TITLE removes the dialog's title bar; it is set in onCreate so it is already in
        // place when the dialog is created.
        setStyle(SchoolResourceNewDialog.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and initializes. Later calls reuse the cached view, so
        // earlier selections and loaded lists stay as they were.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.dialog_school_resource, null);
            ButterKnife.bind(this, rootView);

            // Runs the chapter-tab branch of myClick, so the dialog opens with the chapter tab
            // selected and the book and chapter rows showing.
            tvChapterTab.performClick();

            initPhase();
        } else {
            //缓存的rootView需要判断是否已经被加过parent，若有必须从parent中删除
            ViewGroup parent = (ViewGroup) rootView.getParent();
            // A view can have only one parent, so the cached view is detached from its old
            // container before it is returned again.
            if (parent != null) {
                parent.removeView(rootView);
            }

            // Binding again is needed because onDestroyView unbinds and sets every view field to
            // null.
            ButterKnife.bind(this, rootView);
        }
        // Sends back-key presses to onKey, which closes an open list panel before it closes the
        // dialog.
        getDialog().setOnKeyListener(this);
        return rootView;
    }

    /**
     * Builds all grids, lists and trees with their click handlers, preselects a phase, and finally
     * requests grades and subjects for it; it runs only on first inflation.
     */
    private void initPhase() {
        // The default phase comes from the first stored class whose getAdministrativeClass is "0";
        // with a null list or no match it stays the empty string.
        String phaseId = "";
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }

        // Three columns, matching the position % 3 tests in the item decorations below.
        int columnCount = 3;

        //选择学段
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), columnCount);
        phaseRecyclerView.setLayoutManager(gridLayoutManager);
        phaseRecyclerView.setNestedScrollingEnabled(false);

        // The phases are fixed in code with ids 2, 3 and 4, rather than requested from the server
        // like grades and subjects.
        phaseObjList = new ArrayList<>();

        PhaseObj phaseObj = new PhaseObj();
        phaseObj.setPhaseId("2");
        phaseObj.setPhaseName("小学");
        phaseObjList.add(phaseObj);

        PhaseObj phaseObj3 = new PhaseObj();
        phaseObj3.setPhaseId("3");
        phaseObj3.setPhaseName("初中");
        phaseObjList.add(phaseObj3);

        PhaseObj phaseObj4 = new PhaseObj();
        phaseObj4.setPhaseId("4");
        phaseObj4.setPhaseName("高中");
        phaseObjList.add(phaseObj4);

        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);
        // Maps the stored phase id to a list index: "3" gives index 1 and "4" gives index 2.
        // Anything else, including "2" and the empty string, falls back to index 0.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }

        // Converts 10dp to pixels for the current display; at a density of 2.0 this gives 20 px.
        int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
        // Spacing is chosen by column, taken as adapter position % 3. With space = 20 px: position
        // 0 (column 0) gets right 20; position 4 (column 1) gets left 10 and right 10; position 5
        // (column 2) gets left 20. Every item gets top 20.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        };

        phaseRecyclerView.addItemDecoration(itemDecoration);

        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);

        // A new phase makes the grade and subject lists invalid, so both are emptied and
        // unselected, the book, chapter and knowledge point choices are cleared, and both lists
        // are requested again for the new phase.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                // Redraws the grid so the rows reflect the new selectPhaseObj.
                adapter.notifyDataSetChanged();

                // The lists are emptied right away, so the previous phase's grades and subjects
                // are not shown while the new requests are still running.
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }

                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }

                tvBook.setText("");
                bookBean = null;
                tvChapter.setText("");
                chapterPointNodeObj = null;
                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;

                // The two requests run independently; each grid fills only when its own response
                // succeeds with data, and otherwise stays empty.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });

        //选择年级
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(getActivity(), columnCount);
        gradeRecyclerView.setLayoutManager(gridLayoutManager2);
        gradeRecyclerView.setNestedScrollingEnabled(false);

        List<GradeObj> gradeObjList = new ArrayList<>();

        mSelectGradeAdapter = new SelectGradeAdapter(gradeObjList);

        RecyclerView.ItemDecoration itemDecoration2 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        };

        gradeRecyclerView.addItemDecoration(itemDecoration2);

        gradeRecyclerView.setAdapter(mSelectGradeAdapter);

        // Choosing a grade only updates the grade selection; the book, chapter and knowledge point
        // choices are left as they are.
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });

        //选择学科
        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(getActivity(), columnCount);
        subjectRecyclerView.setLayoutManager(gridLayoutManager3);
        subjectRecyclerView.setNestedScrollingEnabled(false);

        List<SubjectObj> subjectList = new ArrayList<>();

        mSelectSubjectAdapter = new SelectSubjectAdapter(subjectList);

        RecyclerView.ItemDecoration itemDecoration3 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2;
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        };

        subjectRecyclerView.addItemDecoration(itemDecoration3);

        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);

        // Books, chapters and knowledge points are all requested per subject, so a new subject
        // clears all three choices and their labels.
        subjectRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                SubjectObj subjectObj = (SubjectObj) adapter.getItem(position);
                mSelectSubjectAdapter.selectSubjectObj = subjectObj;
                adapter.notifyDataSetChanged();

                tvBook.setText("");
                bookBean = null;
                tvChapter.setText("");
                chapterPointNodeObj = null;
                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;
            }
        });

        //教材列表
        bookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSelectTextbookAttributeAdapter = new SelectTextbookAttributeAdapter(new ArrayList<>());
        bookRecyclerView.setAdapter(mSelectTextbookAttributeAdapter);
        // Picking a textbook stores it, clears the chapter because chapters are requested per
        // book, and goes back to the filter panel. The knowledge point choice is kept.
        bookRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextbookAttribute _bookBean = (TextbookAttribute) adapter.getItem(position);
                bookBean = _bookBean;
                tvBook.setText(_bookBean.getAttributeName());
                chapterPointNodeObj = null;
                tvChapter.setText("");

                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
            }
        });
        // Turns on BaseQuickAdapter's load animation for book rows.
        mSelectTextbookAttributeAdapter.openLoadAnimation();

        //章节树
        chapterAdapter = new TreeRecyclerAdapter();
        chapterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                // The node comes from the adapter's current selection rather than from position.
                // Null data or data of any other type leaves the chosen chapter unchanged.
                TreeItem treeItem = chapterAdapter.getSelectTreeItem();
                if (treeItem.getData() != null) {
                    if (treeItem.getData() instanceof GroupNodeBean) {
                        GroupNodeBean groupNodeBean = (GroupNodeBean) treeItem.getData();
                        // Copies id, title, leaf id and isEnd into a new PointNodeObj, so the
                        // choice does not depend on the tree's bean types.
                        chapterPointNodeObj = new PointNodeObj(groupNodeBean.getId(), groupNodeBean.getTitle(), groupNodeBean.getLeafId(), groupNodeBean.getIsEnd());
                        tvChapter.setText(chapterPointNodeObj.getTitle());
                    } else if (treeItem.getData() instanceof ItemNodeBean) {
                        ItemNodeBean itemNodeBean = (ItemNodeBean) treeItem.getData();
                        chapterPointNodeObj = new PointNodeObj(itemNodeBean.getId(), itemNodeBean.getTitle(), itemNodeBean.getLeafId(), itemNodeBean.getIsEnd());
                        tvChapter.setText(chapterPointNodeObj.getTitle());
                    }
                }
            }
        });
        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chapterRecyclerView.setAdapter(chapterAdapter);

        //知识点树
        knowledgPointAdapter = new TreeRecyclerAdapter();
        knowledgPointAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder viewHolder, int position) {
                TreeItem treeItem = knowledgPointAdapter.getSelectTreeItem();
                if (treeItem.getData() != null) {
                    if (treeItem.getData() instanceof GroupNodeBean) {
                        GroupNodeBean groupNodeBean = (GroupNodeBean) treeItem.getData();
                        knowledgPointNodeObj = new PointNodeObj(groupNodeBean.getId(), groupNodeBean.getTitle(), groupNodeBean.getLeafId(), groupNodeBean.getIsEnd());
                        tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                    } else if (treeItem.getData() instanceof ItemNodeBean) {
                        ItemNodeBean itemNodeBean = (ItemNodeBean) treeItem.getData();
                        knowledgPointNodeObj = new PointNodeObj(itemNodeBean.getId(), itemNodeBean.getTitle(), itemNodeBean.getLeafId(), itemNodeBean.getIsEnd());
                        tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                    }
                }
            }
        });
        knowledgePointRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        knowledgePointRecyclerView.setAdapter(knowledgPointAdapter);

        //获取数据
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);

        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
    }

    /**
     * One handler for all clickable views, told apart by id. Views that open a list check their
     * preconditions first and show a toast naming the first missing choice.
     */
    @OnClick({R.id.tv_chapter_tab, R.id.tv_knowledge_point_tab,
            R.id.tv_book, R.id.tv_chapter, R.id.tv_knowledge_point,
            R.id.ll_book_list_head, R.id.ll_chapter_list_head, R.id.ll_knowledge_point_list_head,
            R.id.btn_reset, R.id.btn_finish, R.id.btn_chapter, R.id.btn_knowledge_point})
    public void myClick(View view) {
        switch (view.getId()) {
            // The book list needs phase, grade and subject, checked in that order; for example,
            // with a phase but no grade, the grade toast is shown and no request is made.
            case R.id.tv_book:
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    if (mSelectGradeAdapter != null && mSelectGradeAdapter.selectGradeObj != null) {
                        if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                            requestBookList();
                        } else {
                            Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请选择年级", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_book_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
                break;
            // The chapter list needs phase, subject and a chosen textbook; the grade is not
            // checked here because the chapter request sends only the book and subject ids.
            case R.id.tv_chapter:
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        if (bookBean != null) {
                            requestChapterList();
                        } else {
                            Toast.makeText(getActivity(), "请选择教材", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_chapter_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            // The knowledge point list needs only phase and subject; the request sends bookId "-1"
            // instead of a textbook.
            case R.id.tv_knowledge_point:
                if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
                    if (mSelectSubjectAdapter != null && mSelectSubjectAdapter.selectSubjectObj != null) {
                        requestKnowledgePointList();
                    } else {
                        Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_knowledge_point_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
            // Chapter mode shows the book and chapter rows and hides the knowledge point row;
            // btnFinish later reads which tab is selected.
            case R.id.tv_chapter_tab://章节
                tvChapterTab.setSelected(true);
                tvKnowledgePointTab.setSelected(false);

                llBook.setVisibility(View.VISIBLE);
                llChapter.setVisibility(View.VISIBLE);
                llKnowledgePoint.setVisibility(View.GONE);
                break;
            case R.id.tv_knowledge_point_tab://知识点
                tvChapterTab.setSelected(false);
                tvKnowledgePointTab.setSelected(true);

                llBook.setVisibility(View.GONE);
                llChapter.setVisibility(View.GONE);
                llKnowledgePoint.setVisibility(View.VISIBLE);
                break;
            // reset leaves the active tab and any open panel as they are.
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_finish:
                btnFinish();
                break;
            // btn_chapter and btn_knowledge_point close their list panels in the same way as the
            // matching headers.
            case R.id.btn_chapter:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.btn_knowledge_point:
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Requests the grades for a phase and this school; the result replaces the grade grid's data.
     */
    private void requestGradeList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        // The school id comes from FastData.getOrgId.
        params.put("schoolId", FastData.getOrgId());
        //学段id
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // Parsed straight into ApiResponse<GradeObjResponse> through a TypeToken,
                        // because the response type is generic.
                        ApiResponse<GradeObjResponse> httpResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        // Only a successful, non-empty result replaces the grid. Otherwise the
                        // grid keeps what it had, which after a phase tap or reset is an empty
                        // list.
                        if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = httpResponse.getSvcCont().getData();
                            mSelectGradeAdapter.setNewData(gradeObjObjList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Failures are ignored here, so the grade grid simply stays as it was.
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        addSubscription(disposable);
    }

    /**
     * Requests the subjects for a phase; unlike the grade request, no school id is sent.
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        //学段id
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> httpResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        // Same acceptance rule as for grades: success plus at least one subject,
                        // otherwise the grid is left unchanged.
                        if (httpResponse.getSvcCont() != null && httpResponse.getSvcCont().success() && httpResponse.getSvcCont().getData() != null && httpResponse.getSvcCont().getData().size() > 0) {
                            List<SubjectObj> subjectObjList = httpResponse.getSvcCont().getData();

                            mSelectSubjectAdapter.setNewData(subjectObjList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        addSubscription(disposable);
    }

    /**
     * Requests the textbooks for the selected phase, grade and subject. On success it shows them
     * in the book panel; otherwise it shows a "not found" toast.
     */
    private void requestBookList() {
        Map<String, Object> params = new HashMap<>();
        // The phase id goes out under the key sectionId; the grade and subject calls send it as
        // phaseId.
        params.put("sectionId", mSelectPhaseAdapter.selectPhaseObj.getPhaseId());
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019013", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    // A missing or unparseable response is replaced by an empty response with
                    // status "0", so the subscriber always receives an object and never null.
                    Type type2 = new TypeToken<ApiResponse<TextbookAttributeResponse>>() {
                    }.getType();
                    ApiResponse<TextbookAttributeResponse> httpResponse = (ApiResponse<TextbookAttributeResponse>) GsonUtils.jsonTobean(s, type2);
                    TextbookAttributeResponse response = null;
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new TextbookAttributeResponse();
                        response.status = "0";
                    }

                    return response;
                })
                .subscribe(new Consumer<TextbookAttributeResponse>() {
                    @Override
                    public void accept(TextbookAttributeResponse response) throws Exception {

                        // Only a successful, non-empty result loads the adapter and swaps the
                        // filter for the book list; an empty result and a request error both lead
                        // to the same toast.
                        if (response.success() && response.getData() != null && response.getData().size() != 0) {
                            mSelectTextbookAttributeAdapter.setNewData(response.getData());
                            llFilter.setVisibility(View.GONE);
                            llBookList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                    }
                });

        addSubscription(disposable);
    }

    /**
     * Requests the chapter tree for the chosen textbook and subject, sending a fixed parentId "-1"
     * and type "1". It uses the same request code as the knowledge point tree, which differs only
     * in type and bookId.
     */
    private void requestChapterList() {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookBean.getAttributeId());
        params.put("parentId", "-1");
        params.put("type", "1");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());

        // The map step below applies the same fallback as requestBookList: a missing body becomes
        // a response with status "0".
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type type2 = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> httpResponse = (ApiResponse<NodeListResponse>) GsonUtils.jsonTobean(s, type2);
                    NodeListResponse response = null;
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new NodeListResponse();
                        response.status = "0";
                    }

                    return response;
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse response) throws Exception {

                        // On success with at least one node, the nodes are converted to tree beans
                        // and the chapter panel replaces the filter panel; otherwise a "not found"
                        // toast is shown.
                        if (response.success() && response.getData().size() != 0) {
                            List list = new ArrayList<>();
                            for (PointNodeObj n : response.getData()) {
                                // Nodes with isEnd 0 become GroupNodeBean, which also receives
                                // type "1", the subject id and the book id as a string; nodes with
                                // any other isEnd become ItemNodeBean.
                                if (n.getIsEnd() == 0) {
                                    GroupNodeBean groupNodeBean = new GroupNodeBean(n.getId(), n.getTitle(), n.getLeafId(), n.getIsEnd(), "1", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), String.valueOf(bookBean.getAttributeId()));
                                    list.add(groupNodeBean);
                                } else {
                                    ItemNodeBean itemNodeBean = new ItemNodeBean(n.getId(), n.getTitle(), n.getLeafId(), n.getIsEnd());
                                    list.add(itemNodeBean);
                                }
                            }
                            // replaceAllItem swaps out the whole tree, so opening the chapter list
                            // again shows a freshly loaded tree.
                            chapterAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(list, null));

                            llFilter.setVisibility(View.GONE);
                            llChapterList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到章节", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "未查询到章节", Toast.LENGTH_SHORT).show();
                    }
                });

        addSubscription(disposable);
    }

    /**
     * Requests the knowledge point tree for the selected subject, with bookId "-1", parentId "-1"
     * and type "2"; the flow is otherwise the same as requestChapterList.
     */
    private void requestKnowledgePointList() {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", "-1");
        params.put("parentId", "-1");
        params.put("type", "2");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());

        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type type2 = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> httpResponse = (ApiResponse<NodeListResponse>) GsonUtils.jsonTobean(s, type2);
                    NodeListResponse response = null;
                    if (httpResponse != null && httpResponse.getSvcCont() != null) {
                        response = httpResponse.getSvcCont();
                    } else {
                        response = new NodeListResponse();
                        response.status = "0";
                    }

                    return response;
                })
                .subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse response) throws Exception {

                        if (response.success() && response.getData().size() != 0) {
                            List list = new ArrayList<>();
                            for (PointNodeObj n : response.getData()) {
                                // Group nodes here get type "2" and "-1" in the slot where chapter
                                // groups get the book id.
                                if (n.getIsEnd() == 0) {
                                    GroupNodeBean groupNodeBean = new GroupNodeBean(n.getId(), n.getTitle(), n.getLeafId(), n.getIsEnd(), "2", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), "-1");
                                    list.add(groupNodeBean);
                                } else {
                                    ItemNodeBean itemNodeBean = new ItemNodeBean(n.getId(), n.getTitle(), n.getLeafId(), n.getIsEnd());
                                    list.add(itemNodeBean);
                                }
                            }
                            // The whole knowledge point tree is replaced, and the panel is shown
                            // in place of the filter.
                            knowledgPointAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(list, null));

                            llFilter.setVisibility(View.GONE);
                            llKnowledgePointList.setVisibility(View.VISIBLE);
                        } else {
                            Toast.makeText(getActivity(), "未查询到知识点", Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(getActivity(), "未查询到知识点", Toast.LENGTH_SHORT).show();
                    }
                });

        addSubscription(disposable);
    }

    /**
     * On the back key's ACTION_DOWN, the first visible panel in the order book list, chapter list,
     * knowledge point list is closed and the filter is shown; if none is open, the dialog is
     * dismissed.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean flag = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            //按返回键按钮事件
            if (llBookList.getVisibility() == View.VISIBLE) {
                llBookList.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
            } else if (llChapterList.getVisibility() == View.VISIBLE) {
                llChapterList.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
            } else if (llKnowledgePointList.getVisibility() == View.VISIBLE) {
                llKnowledgePointList.setVisibility(View.GONE);
                llFilter.setVisibility(View.VISIBLE);
            } else {
                dismiss();
            }

            // Only the back key's ACTION_DOWN is reported as handled; its ACTION_UP and all other
            // keys return false.
            flag = true;
        }

        return flag;
    }

    /**
     * Posts the current choices as a SchoolResourceEvent and closes the dialog; only a phase is
     * required.
     */
    private void btnFinish() {
        if (mSelectPhaseAdapter != null && mSelectPhaseAdapter.selectPhaseObj != null) {
            // Grade and subject are passed as they are, so either may be null in the event.
            SchoolResourceEvent schoolResourceEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);

            // Chapter mode sends sysType "1" with the textbook and chapter node; knowledge point
            // mode sends sysType "2" with only the knowledge point node. If neither tab is
            // selected, no sysType or node is set.
            if (tvChapterTab.isSelected()) {
                schoolResourceEvent.setSysType("1");
                schoolResourceEvent.setTextbookAttribute(bookBean);
                schoolResourceEvent.setPointNodeObj(chapterPointNodeObj);
            } else if (tvKnowledgePointTab.isSelected()) {
                schoolResourceEvent.setSysType("2");
                schoolResourceEvent.setPointNodeObj(knowledgPointNodeObj);
            }

            // Any EventBus subscriber for SchoolResourceEvent receives the choices; the dialog
            // itself returns nothing.
            EventBus.getDefault().post(schoolResourceEvent);

            dismiss();
        } else {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Restores the default phase and clears every lower-level choice, then reloads grades and
     * subjects for that phase.
     */
    private void reset() {
        String phaseId = "";
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            // The same stored-class lookup as initPhase; for example, with no class whose
            // getAdministrativeClass is "0", phaseId stays "" and the search below finds no match.
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }

        // Matches the phase by id in phaseObjList instead of by index. When there is no match, the
        // first entry (id "2") is used.
        PhaseObj _phaseObj = null;
        for (PhaseObj p : phaseObjList) {
            if (phaseId.equals(p.getPhaseId())) {
                _phaseObj = p;
                break;
            }
        }
        if (_phaseObj == null) {
            _phaseObj = phaseObjList.get(0);
        }

        if (mSelectPhaseAdapter != null) {
            mSelectPhaseAdapter.selectPhaseObj = _phaseObj;
            mSelectPhaseAdapter.notifyDataSetChanged();
        }

        if (mSelectSubjectAdapter != null) {
            if (mSelectSubjectAdapter.selectSubjectObj != null) {
                mSelectSubjectAdapter.selectSubjectObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList<SubjectObj>());
            mSelectSubjectAdapter.notifyDataSetChanged();
        }

        if (mSelectGradeAdapter != null) {
            if (mSelectGradeAdapter.selectGradeObj != null) {
                mSelectGradeAdapter.selectGradeObj = null;
            }
            mSelectGradeAdapter.setNewData(new ArrayList<GradeObj>());
            mSelectGradeAdapter.notifyDataSetChanged();
        }

        tvBook.setText("");
        bookBean = null;
        tvChapter.setText("");
        chapterPointNodeObj = null;
        tvKnowledgePoint.setText("");
        knowledgPointNodeObj = null;

        // Reloads the lists that were just emptied, the same way a phase tap does.
        requestGradeList(_phaseObj);

        requestSubjectList(_phaseObj);
    }

    /**
     * Sizes and places the dialog window each time the dialog starts. Its width is 85% of the
     * screen's shorter side, its height fills the screen, and it is pinned to the right with a
     * white background and a slide style.
     */
    @Override
    public void onStart() {
        super.onStart();

        //调整dialog背景大小
        Point outSize = new Point();

        int width;
        int height;
        // Display.getSize is only available from API 13 (HONEYCOMB_MR2); older devices fall back
        // to the deprecated getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            display.getSize(outSize);

            width = outSize.x;
            height = outSize.y;
        } else {
            android.view.Display display = getActivity().getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }

        // Using the shorter side keeps the width the same in both orientations; for example, a
        // 1080 x 1920 screen gives min 1080 and a width of 918 px.
        int min = Math.min(width, height);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (min * 0.85), ViewGroup.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (compositeDisposable != null) {
            // clear disposes the running requests but leaves the container usable, so requests
            // added after the view is recreated are still tracked.
            compositeDisposable.clear();
        }
        // Sets the bound view fields back to null; rootView itself is kept for the next
        // onCreateView.
        ButterKnife.unbind(this);
    }

    /**
     * Every request method passes its Disposable here so that onDestroyView can cancel it.
     */
    protected void addSubscription(Disposable s) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(s);
    }

    /**
     * Unlike clear, dispose leaves the container permanently disposed, so any Disposable added to
     * it later is disposed at once.
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean flag = compositeDisposable.isDisposed();
            if (!flag) {
                compositeDisposable.dispose();
            }
        }
    }
}
