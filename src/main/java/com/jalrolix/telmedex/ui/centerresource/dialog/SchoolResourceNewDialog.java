/*
 * Shows a right-aligned filter panel in which the user picks a school phase, grade and subject and
 * then either a textbook and chapter on the chapter tab or a knowledge point on the
 * knowledge-point tab. Phase, grade and subject choices live in the three grid adapters' select
 * fields, while the textbook, chapter and knowledge point are fields of the dialog, and changing
 * an upstream choice clears the choices that depend on it. Grade, subject, textbook, chapter and
 * knowledge-point lists are fetched through RequestCompat, and a list result swaps the filter
 * panel for a list panel until the user picks an item or goes back. Finish posts a
 * SchoolResourceEvent on the default EventBus and dismisses. Every request is registered with one
 * CompositeDisposable that is cleared when the view is destroyed.
 */
package com.jalrolix.telmedex.ui.centerresource.dialog;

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
import android.view.WindowManager;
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
 * Implements DialogInterface.OnKeyListener so the back key first closes an open list panel before
 * it closes the dialog; the listener is attached in onCreateView.
 */
public class SchoolResourceNewDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * These fields are filled by the generated view binder during ButterKnife.bind and set back to
     * null by ButterKnife.unbind in onDestroyView, so they are usable only between those two
     * calls.
     */
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.phaseRecyclerView)
    RecyclerView phaseRecyclerView;
    @Bind(R.id.subjectRecyclerView)
    RecyclerView subjectRecyclerView;
    @Bind(R.id.gradeRecyclerView)
    RecyclerView gradeRecyclerView;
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
     * Kept across onDestroyView so a recreated view reuses the same hierarchy, adapters and
     * selections instead of inflating and fetching again.
     */
    private View rootView;

    private SelectPhaseAdapter mSelectPhaseAdapter;
    private SelectSubjectAdapter mSelectSubjectAdapter;
    private SelectGradeAdapter mSelectGradeAdapter;

    /**
     * Holds the three fixed phases in the order of ids 2, 3 and 4; initPhase picks the default by
     * index into it and reset searches it by id, so reset relies on initPhase having built it.
     */
    private List<PhaseObj> phaseObjList;

    private SelectTextbookAttributeAdapter mSelectTextbookAttributeAdapter;

    /**
     * Chosen textbook; tv_chapter refuses to load chapters while it is null, and phase clicks,
     * subject clicks and reset set it back to null.
     */
    private TextbookAttribute bookBean;
    /**
     * Selected chapter and knowledge-point nodes, built from the clicked tree item; each is sent
     * in the finish event only for its own tab.
     */
    private PointNodeObj chapterPointNodeObj;
    private PointNodeObj knowledgPointNodeObj;

    /**
     * Tree adapter for the chapter list; each successful chapter request replaces its whole
     * contents.
     */
    private TreeRecyclerAdapter chapterAdapter;

    private TreeRecyclerAdapter knowledgPointAdapter;

    /**
     * Created on the first addSubscription call, and cleared rather than disposed in onDestroyView
     * so it can keep taking requests after the view is recreated.
     */
    private CompositeDisposable compositeDisposable;


    public static SchoolResourceNewDialog newInstance() {
        return new SchoolResourceNewDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 设置样式
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call inflates and runs the setup. performClick comes after bind so the
        // binder's listener handles it, which marks the chapter tab selected and shows its panels
        // before the pickers are built.
        if (rootView == null) {
            // Inflated without a parent; the window size is set later in onStart instead of
            // through layout parameters.
            rootView = inflater.inflate(R.layout.dialog_school_resource, null);
            ButterKnife.bind(this, rootView);
            tvChapterTab.performClick();
            initPhase();
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
        }

        // Routes key events of the dialog to onKey so the back key can close list panels one at a
        // time.
        getDialog().setOnKeyListener(this);

        return rootView;
    }


    /**
     * Builds the phase, grade, subject, textbook, chapter and knowledge-point pickers with their
     * click handling, then requests grades and subjects for the default phase; it runs once, on
     * first view creation, and needs the bound views.
     */
    private void initPhase() {
        // The default phase comes from the first class in FastData whose administrative-class
        // value is "0"; with no such class, or no list, phaseId stays empty.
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

        //学段选择
        GridLayoutManager phaseLayoutManager = new GridLayoutManager(getActivity(), 3);
        phaseRecyclerView.setLayoutManager(phaseLayoutManager);
        phaseRecyclerView.setNestedScrollingEnabled(false);

        // Phases are fixed here rather than fetched, and their order matters because the default
        // selection below picks by index.
        phaseObjList = new ArrayList<>();
        PhaseObj phaseObj2 = new PhaseObj();
        phaseObj2.setPhaseId("2");
        phaseObj2.setPhaseName("小学");
        phaseObjList.add(phaseObj2);

        PhaseObj phaseObj3 = new PhaseObj();
        phaseObj3.setPhaseId("3");
        phaseObj3.setPhaseName("初中");
        phaseObjList.add(phaseObj3);

        PhaseObj phaseObj4 = new PhaseObj();
        phaseObj4.setPhaseId("4");
        phaseObj4.setPhaseName("高中");
        phaseObjList.add(phaseObj4);

        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);
        // Maps the default phase id to an index: "3" picks index 1, "4" picks index 2, and
        // anything else, including "2" or the empty string, picks index 0.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }

        // Ten dp converted to pixels for the current density; at density 3.0 space is 30 and space
        // / 2 is 15.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getResources().getDisplayMetrics());
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2; //间隔的一半
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        });
        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        // Picking a phase invalidates what was chosen under it: grade and subject selections and
        // lists are emptied, the textbook, chapter and knowledge point are cleared, and grades and
        // subjects are fetched again for the new phase.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                adapter.notifyDataSetChanged();
                if (mSelectSubjectAdapter != null) {
                    if (mSelectSubjectAdapter.selectSubjectObj != null) {
                        mSelectSubjectAdapter.selectSubjectObj = null;
                    }
                    // Emptying the list here matters because the request handlers replace it only
                    // on a successful non-empty reply, so without this the old phase's entries
                    // would stay visible after a failed or empty fetch.
                    mSelectSubjectAdapter.setNewData(new ArrayList());
                    mSelectSubjectAdapter.notifyDataSetChanged();
                }
                if (mSelectGradeAdapter != null) {
                    if (mSelectGradeAdapter.selectGradeObj != null) {
                        mSelectGradeAdapter.selectGradeObj = null;
                    }
                    mSelectGradeAdapter.setNewData(new ArrayList());
                    mSelectGradeAdapter.notifyDataSetChanged();
                }

                tvBook.setText("");
                bookBean = null;
                tvChapter.setText("");
                chapterPointNodeObj = null;
                tvKnowledgePoint.setText("");
                knowledgPointNodeObj = null;
                // Both requests use the new selection; they run independently and may finish in
                // either order.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);

            }
        });
        //年级选择
        GridLayoutManager gradeLayoutManager = new GridLayoutManager(getActivity(), 3);
        gradeRecyclerView.setLayoutManager(gradeLayoutManager);
        gradeRecyclerView.setNestedScrollingEnabled(false);

        List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradeAdapter(gradeObjList);
        gradeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2; //间隔的一半
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        });
        gradeRecyclerView.setAdapter(mSelectGradeAdapter);
        // A grade click changes only the grade selection; the textbook, chapter and knowledge
        // point chosen before stay as they are.
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });

        //学科选择
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        subjectRecyclerView.setLayoutManager(layoutManager);
        subjectRecyclerView.setNestedScrollingEnabled(false);

        List<SubjectObj> subjectList = new ArrayList<>();
        mSelectSubjectAdapter = new SelectSubjectAdapter(subjectList);
        subjectRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.top = space;
                if (parent.getChildAdapterPosition(view) % 3 == 0) {
                    outRect.right = space;
                } else if (parent.getChildAdapterPosition(view) % 3 == 1) {
                    outRect.left = space / 2; //间隔的一半
                    outRect.right = space / 2;
                } else {
                    outRect.left = space;
                }
            }
        });
        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);
        // Choosing a subject clears the textbook, chapter and knowledge point because the
        // textbook, chapter and knowledge-point requests all send the subject id.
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

        bookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        mSelectTextbookAttributeAdapter =
                new SelectTextbookAttributeAdapter(new ArrayList<>());
        bookRecyclerView.setAdapter(mSelectTextbookAttributeAdapter);
        // Picking a textbook stores it, shows its name, clears the chapter because chapters are
        // fetched per textbook, and returns from the textbook list to the filter panel; the
        // knowledge point is left as it is.
        bookRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextbookAttribute bean = (TextbookAttribute) adapter.getItem(position);
                bookBean = bean;

                tvBook.setText(bean.getAttributeName());

                chapterPointNodeObj = null;
                tvChapter.setText("");

                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
            }
        });

        mSelectTextbookAttributeAdapter.openLoadAnimation();

        //章节选择
        chapterAdapter = new TreeRecyclerAdapter();
        // Reads the selected node from the adapter rather than from the position; group and leaf
        // beans both become a PointNodeObj, while a selection with no data or another data type
        // leaves the previous chapter in place.
        chapterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem selectItem = chapterAdapter.getSelectTreeItem();

                if (selectItem.getData() != null && selectItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean bean = (GroupNodeBean) selectItem.getData();
                    chapterPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                } else if (selectItem.getData() != null && selectItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) selectItem.getData();
                    chapterPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                }
            }
        });

        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chapterRecyclerView.setAdapter(chapterAdapter);


        //知识点选择
        knowledgPointAdapter = new TreeRecyclerAdapter();
        // Same selection rule as the chapter tree, but the result goes to the knowledge-point
        // field and label.
        knowledgPointAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {

                TreeItem selectItem = knowledgPointAdapter.getSelectTreeItem();

                if (selectItem.getData() != null && selectItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean bean = (GroupNodeBean) selectItem.getData();
                    knowledgPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                } else if (selectItem.getData() != null && selectItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) selectItem.getData();
                    knowledgPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                }

            }
        });

        knowledgePointRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        knowledgePointRecyclerView.setAdapter(knowledgPointAdapter);

        //请求年级
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        //请求学科
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
    }

    /**
     * One handler for all twelve clickable views, told apart by id; clicks that open a list check
     * their prerequisites first and show a toast for the first missing one instead of sending a
     * request.
     */
    @OnClick({R.id.tv_chapter_tab, R.id.tv_knowledge_point_tab, R.id.tv_book, R.id.tv_chapter, R.id.tv_knowledge_point, R.id.ll_book_list_head, R.id.ll_chapter_list_head, R.id.ll_knowledge_point_list_head, R.id.btn_chapter, R.id.btn_knowledge_point, R.id.btn_reset, R.id.btn_finish})
    public void myClick(View view) {
        switch (view.getId()) {
            // The selected state of the two tabs is what btnFinish later reads to decide which
            // selection to report.
            case R.id.tv_chapter_tab:
                tvChapterTab.setSelected(true);
                tvKnowledgePointTab.setSelected(false);

                llBook.setVisibility(View.VISIBLE);
                llChapter.setVisibility(View.VISIBLE);
                llKnowledgePoint.setVisibility(View.GONE);
                break;
            case R.id.tv_knowledge_point_tab:
                tvChapterTab.setSelected(false);
                tvKnowledgePointTab.setSelected(true);

                llBook.setVisibility(View.GONE);
                llChapter.setVisibility(View.GONE);
                llKnowledgePoint.setVisibility(View.VISIBLE);
                break;
            // A textbook list needs phase, grade and subject, checked in that order; only the
            // first missing one is reported.
            case R.id.tv_book:
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectGradeAdapter == null || mSelectGradeAdapter.selectGradeObj == null) {
                    Toast.makeText(getActivity(), "请选择年级", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }

                requestBookList();

                break;
            // Chapters need phase, subject and a textbook but no grade, because the chapter
            // request sends only the textbook and subject ids.
            case R.id.tv_chapter:
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (bookBean == null) {
                    Toast.makeText(getActivity(), "请选择教材", Toast.LENGTH_SHORT).show();
                    return;
                }

                requestChapterList();

                break;
            // Knowledge points need only phase and subject; their request does not use a textbook.
            case R.id.tv_knowledge_point:
                if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
                    Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (mSelectSubjectAdapter == null || mSelectSubjectAdapter.selectSubjectObj == null) {
                    Toast.makeText(getActivity(), "请选择学科", Toast.LENGTH_SHORT).show();
                    return;
                }

                requestKnowledgePointList();

                break;
            // The list headers and the chapter and knowledge-point buttons close their list panel
            // and bring back the filter panel without changing any selection.
            case R.id.ll_book_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
                break;
            case R.id.ll_chapter_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.ll_knowledge_point_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
            case R.id.btn_chapter:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.btn_knowledge_point:
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
            case R.id.btn_reset:
                reset();
                break;
            case R.id.btn_finish:
                btnFinish();
                break;
        }
    }

    /**
     * 获取年级列表
     *
     * @param phaseObj 学段对象
     */
    private void requestGradeList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());

        Disposable d = RequestCompat.getInstance().setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<GradeObjResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success() && apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                            List<GradeObj> gradeObjObjList = apiResponse.getSvcCont().getData();
                            mSelectGradeAdapter.setNewData(gradeObjObjList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });

        // Registered so onDestroyView drops the pending request before the fields it touches are
        // unbound.
        addSubscription(d);

    }

    /**
     * 获取学科列表
     *
     * @param phaseObj 学段对象
     */
    private void requestSubjectList(PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());

        Disposable d = RequestCompat.getInstance().setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> apiResponse = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (apiResponse.getSvcCont() != null && apiResponse.getSvcCont().success() && apiResponse.getSvcCont().getData() != null && apiResponse.getSvcCont().getData().size() > 0) {
                            List<SubjectObj> subjectObjList = apiResponse.getSvcCont().getData();
                            mSelectSubjectAdapter.setNewData(subjectObjList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });


        addSubscription(d);

    }

    /**
     * 获取教材列表
     */
    private void requestBookList() {
        Map<String, Object> params = new HashMap<>();
        params.put("sectionId", mSelectPhaseAdapter.selectPhaseObj.getPhaseId());
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM2019013", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    // Turns the JSON into a response object on the way; when parsing yields
                    // nothing, an empty response with status "0" is returned instead, because
                    // RxJava 2 does not let map emit null.
                    Type type = new TypeToken<ApiResponse<TextbookAttributeResponse>>() {
                    }.getType();
                    ApiResponse<TextbookAttributeResponse> apiResponse = GsonUtils.jsonTobean(s, type);
                    TextbookAttributeResponse attributeResponse;
                    if (apiResponse != null && apiResponse.getSvcCont() != null) {
                        attributeResponse = apiResponse.getSvcCont();
                    } else {
                        attributeResponse = new TextbookAttributeResponse();
                        attributeResponse.status = "0";
                    }
                    return attributeResponse;
                }).subscribe(new Consumer<TextbookAttributeResponse>() {
                    @Override
                    public void accept(TextbookAttributeResponse textbookAttributeResponse) throws Exception {
                        // Only a successful non-empty list swaps the filter panel for the textbook
                        // list; any other reply and any error show the same not-found toast.
                        if (textbookAttributeResponse.success() && textbookAttributeResponse.getData() != null && textbookAttributeResponse.getData().size() != 0) {
                            mSelectTextbookAttributeAdapter.setNewData(textbookAttributeResponse.getData());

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
     * 获取章节列表
     */
    private void requestChapterList() {

        // Requests the nodes under parentId "-1" for the chosen textbook with type "1" and shows
        // them as a tree in place of the filter panel; the phase is not sent.
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookBean.getAttributeId());
        params.put("parentId", "-1");
        params.put("type", "1");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    // Same null-avoiding mapping as in requestBookList.
                    Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> apiResponse = GsonUtils.jsonTobean(s, type);
                    NodeListResponse listResponse;
                    if (apiResponse != null && apiResponse.getSvcCont() != null) {
                        listResponse = apiResponse.getSvcCont();
                    } else {
                        listResponse = new NodeListResponse();
                        listResponse.status = "0";
                    }
                    return listResponse;
                }).subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse nodeListResponse) throws Exception {

                        if (nodeListResponse.success() && nodeListResponse.getData().size() != 0) {

                            List showBeanList = new ArrayList<>();
                            // Nodes with isEnd 0 become expandable GroupNodeBeans carrying the
                            // type, subject id and textbook id, and any other isEnd gives a leaf
                            // ItemNodeBean; isEnd values 0, 1, 0 give group, leaf, group in that
                            // order.
                            for (PointNodeObj nodeObj : nodeListResponse.getData()) {
                                if (nodeObj.getIsEnd() == 0) {
                                    GroupNodeBean nodeBean = new GroupNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId(),
                                            nodeObj.getIsEnd(), "1", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), String.valueOf(bookBean.getAttributeId()));
                                    showBeanList.add(nodeBean);
                                } else {
                                    ItemNodeBean itemNodeBean = new ItemNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId(), nodeObj.getIsEnd());
                                    showBeanList.add(itemNodeBean);
                                }
                            }
                            // Replaces the whole tree, so nodes from an earlier textbook never mix
                            // with the new ones.
                            chapterAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(showBeanList, null));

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
     * 获取知识点列表
     */
    private void requestKnowledgePointList() {
        // Same flow as requestChapterList but with type "2" and bookId "-1" in place of a
        // textbook, so this tree depends only on the subject; the groups carry "2" and "-1" to
        // match.
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", "-1");
        params.put("parentId", "-1");
        params.put("type", "2");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> apiResponse = GsonUtils.jsonTobean(s, type);
                    NodeListResponse listResponse;
                    if (apiResponse != null && apiResponse.getSvcCont() != null) {
                        listResponse = apiResponse.getSvcCont();
                    } else {
                        listResponse = new NodeListResponse();
                        listResponse.status = "0";
                    }
                    return listResponse;
                }).subscribe(new Consumer<NodeListResponse>() {
                    @Override
                    public void accept(NodeListResponse nodeListResponse) throws Exception {

                        if (nodeListResponse.success() && nodeListResponse.getData().size() != 0) {

                            List showBeanList = new ArrayList<>();
                            for (PointNodeObj nodeObj : nodeListResponse.getData()) {
                                if (nodeObj.getIsEnd() == 0) {
                                    GroupNodeBean nodeBean = new GroupNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId(),
                                            nodeObj.getIsEnd(), "2", mSelectSubjectAdapter.selectSubjectObj.getSubjectId(), "-1");
                                    showBeanList.add(nodeBean);
                                } else {
                                    ItemNodeBean itemNodeBean = new ItemNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId(), nodeObj.getIsEnd());
                                    showBeanList.add(itemNodeBean);
                                }
                            }
                            knowledgPointAdapter.getItemManager().replaceAllItem(ItemHelperFactory.createItems(showBeanList, null));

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
     * Handles only the back key's ACTION_DOWN: it closes the first visible list panel, checked in
     * the order textbook, chapter, knowledge point, and shows the filter panel; with no list open
     * it dismisses. Returning true consumes that event, while other keys and the back ACTION_UP
     * return false and keep their default handling.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean handle = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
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
            handle = true;
        }
        return handle;
    }

    /**
     * 完成
     */
    private void btnFinish() {

        // Only the phase is required; grade and subject go into the event as they are, possibly
        // null.
        if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
            return;
        }
        SchoolResourceEvent schoolEvent = new SchoolResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
        // The chapter tab is selected when the view is first created and tab clicks always leave
        // exactly one tab selected, so one branch runs: the chapter tab sends sysType "1" with the
        // textbook and chapter, the knowledge-point tab sends "2" with the knowledge point only.
        if (tvChapterTab.isSelected()) {
            schoolEvent.setSysType("1");
            schoolEvent.setTextbookAttribute(bookBean);
            schoolEvent.setPointNodeObj(chapterPointNodeObj);
        } else if (tvKnowledgePointTab.isSelected()) {
            schoolEvent.setSysType("2");
            schoolEvent.setPointNodeObj(knowledgPointNodeObj);

        }
        // Delivered through the default EventBus to whatever subscribers are registered for
        // SchoolResourceEvent; the dialog then closes.
        EventBus.getDefault().post(schoolEvent);

        dismiss();
    }

    /**
     * 重置
     */
    private void reset() {

        // Puts the pickers back to their first-shown state: the default phase, grade and subject
        // grids emptied and fetched again, and no textbook, chapter or knowledge point; the
        // current tab and any open list panel stay as they are.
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

        // Finds the default phase by id rather than by index as initPhase does; with phaseId empty
        // or not among 2, 3 and 4 it falls back to index 0, the phase with id "2", which matches
        // initPhase's choice.
        PhaseObj selectPhaseObj = null;
        for (PhaseObj phaseObj : phaseObjList) {
            if (phaseId.equals(phaseObj.getPhaseId())) {
                selectPhaseObj = phaseObj;
                break;
            }
        }
        if (selectPhaseObj == null) {
            selectPhaseObj = phaseObjList.get(0);
        }

        if (mSelectPhaseAdapter != null) {
            mSelectPhaseAdapter.selectPhaseObj = selectPhaseObj;
            mSelectPhaseAdapter.notifyDataSetChanged();
        }
        if (mSelectSubjectAdapter != null) {
            if (mSelectSubjectAdapter.selectSubjectObj != null) {
                mSelectSubjectAdapter.selectSubjectObj = null;
            }
            mSelectSubjectAdapter.setNewData(new ArrayList());
            mSelectSubjectAdapter.notifyDataSetChanged();
        }
        if (mSelectGradeAdapter != null) {
            if (mSelectGradeAdapter.selectGradeObj != null) {
                mSelectGradeAdapter.selectGradeObj = null;
            }
            mSelectGradeAdapter.setNewData(new ArrayList());
            mSelectGradeAdapter.notifyDataSetChanged();
        }

        tvBook.setText("");
        bookBean = null;
        tvChapter.setText("");
        chapterPointNodeObj = null;
        tvKnowledgePoint.setText("");
        knowledgPointNodeObj = null;
        // Fetches for the local selectPhaseObj, the same object now stored in the phase adapter.
        requestGradeList(selectPhaseObj);
        requestSubjectList(selectPhaseObj);
    }


    /**
     * Sizes the window each time the dialog starts: full height and 85 percent of the display's
     * shorter side, pinned to the right with a white background and the right_dialog_animation
     * style.
     */
    @Override
    public void onStart() {
        super.onStart();
        Display display;
        int width;
        int height;
        // Display.getSize exists from API 13 (HONEYCOMB_MR2); older versions use the deprecated
        // getWidth and getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            width = size.x;
            height = size.y;
        } else {
            display = getActivity().getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }
        // The shorter side keeps the width the same in either orientation: when the display
        // reports 1080 x 1920 or 1920 x 1080, len is 1080 and the width is (int) (1080 * 0.85) =
        // 918 px.
        int len = Math.min(width, height);
        Window dialogWindow = getDialog().getWindow();
        if (dialogWindow != null) {
            dialogWindow.setLayout((int) (len * 0.85), WindowManager.LayoutParams.MATCH_PARENT);//宽高可设置具体大小
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            //设置窗口位置
            dialogWindow.setGravity(Gravity.RIGHT);
            dialogWindow.setWindowAnimations(R.style.right_dialog_animation);
        }
    }


    @Override
    public void onDestroyView() {
        // Pending requests are cleared before unbinding so none of their callbacks runs against
        // nulled view fields; clear rather than dispose keeps the container usable, since the view
        // and its requests can be created again.
        super.onDestroyView();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        ButterKnife.unbind(this);
    }

    /**
     * 添加订阅
     */
    protected void addSubscription(Disposable s) {
        // Every request goes through here so onDestroyView can drop it; the container is created
        // on first use.
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }

        this.compositeDisposable.add(s);
    }

    /**
     * Requests are disposed when this is called; a disposed CompositeDisposable disposes
     * anything added to it later right away.
     */
    public void destroyDisposable() {
        // The field is not set back to null, so after this addSubscription keeps adding to the
        // disposed container.
        if (this.compositeDisposable != null) {
            boolean isDisposed = this.compositeDisposable.isDisposed();
            if (!isDisposed) {
                this.compositeDisposable.dispose();
            }
        }

    }
}
