/*
 * Shows a right-anchored filter dialog in which the user picks a phase, a grade and a subject, and
 * then either a textbook and chapter or a knowledge point; the result is posted as a
 * PersonalResourceEvent. The view is inflated and set up only once: initPhase builds the three
 * selection grids, the book list and two tree lists, then requests grades and subjects for the
 * default phase. myClick routes every tap. The text fields start network requests, and when data
 * comes back the filter panel is hidden and a list panel is shown; picking an item, tapping a
 * header or pressing Back swaps them back. Choices live in the adapters' select fields and in
 * three fields of this class, and changing the phase or subject clears the choices that depend on
 * it. Every request is added to compositeDisposable, which is cleared in onDestroyView before the
 * views are unbound.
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
import com.jalrolix.telmedex.support.events.PersonalResourceEvent;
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
 * Implements the key listener so that Back first closes an open list panel before it dismisses the
 * dialog.
 */
public class PersonalResourceNewDialog extends DialogFragment implements DialogInterface.OnKeyListener {
    /**
     * These fields are set by ButterKnife.bind in onCreateView and nulled by ButterKnife.unbind in
     * onDestroyView, so they hold views only between those two calls.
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
    /**
     * llBookList, llChapterList and llKnowledgePointList are each shown in place of llFilter once
     * their request returns data.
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
    @Bind(R.id.btn_chapter)
    Button btnChapter;
    @Bind(R.id.ll_knowledge_point)
    LinearLayout llKnowledgePoint;
    @Bind(R.id.tv_knowledge_point)
    TextView tvKnowledgePoint;
    @Bind(R.id.btn_reset)
    Button btnReset;
    @Bind(R.id.btn_finish)
    Button btnFinish;
    @Bind(R.id.ll_knowledge_point_list)
    LinearLayout llKnowledgePointList;
    @Bind(R.id.knowledgePointRecyclerView)
    RecyclerView knowledgePointRecyclerView;

    /**
     * Kept across view recreation, so that a second onCreateView returns the same tree with its
     * selections instead of rebuilding it.
     */
    private View rootView;

    /**
     * Each adapter's public select field holds the current choice; myClick, the request methods
     * and btnFinish read these fields, not the views.
     */
    private SelectPhaseAdapter mSelectPhaseAdapter;
    private SelectSubjectAdapter mSelectSubjectAdapter;
    private SelectGradeAdapter mSelectGradeAdapter;
    private SelectTextbookAttributeAdapter mSelectTextbookAttributeAdapter;

    /**
     * bookBean and chapterPointNodeObj belong to the chapter tab and knowledgPointNodeObj to the
     * knowledge-point tab; each is null until the user picks from its list.
     */
    private TextbookAttribute bookBean;
    private PointNodeObj chapterPointNodeObj;
    private PointNodeObj knowledgPointNodeObj;

    /**
     * chapterAdapter holds the top-level chapter nodes of the chosen book, and its contents are
     * replaced whole on each chapter request.
     */
    private TreeRecyclerAdapter chapterAdapter;

    private TreeRecyclerAdapter knowledgPointAdapter;

    /**
     * Holds the three fixed phases built in initPhase; reset searches this list, so it depends on
     * initPhase having run.
     */
    private List<PhaseObj> phaseObjList;

    /**
     * Created on first use in addSubscription; it stays null until the first request.
     */
    private CompositeDisposable compositeDisposable;

    public static PersonalResourceNewDialog newInstance() {
        return new PersonalResourceNewDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The style is set before the dialog is created, so its window is built without a title
        // bar.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rootView is null only on the first call; that is the only time the layout is inflated
        // and initPhase runs.
        if (rootView == null) {
            // The view is inflated with no parent; the DialogFragment attaches it to the dialog.
            rootView = inflater.inflate(R.layout.dialog_personal_resource_new, null);
            ButterKnife.bind(this, rootView);

            // performClick calls the tab's listener at once, which runs myClick: the chapter tab
            // becomes selected and the knowledge-point section is hidden. This must come after
            // bind, because the listener is attached there, and btnFinish relies on one tab being
            // selected.
            tvChapterTab.performClick();

            initPhase();
        } else {
            // A reused view may still be attached to its previous container, and adding a view
            // that already has a parent throws, so it is detached first.
            ViewGroup vg = (ViewGroup) rootView.getParent();
            if (vg != null) {
                vg.removeView(rootView);
            }
            // The fields were nulled by unbind in onDestroyView, so they are bound again to the
            // same views.
            ButterKnife.bind(this, rootView);
        }
        // Set on every call so that onKey receives Back presses from the dialog currently shown.
        getDialog().setOnKeyListener(this);
        return rootView;
    }

    /**
     * Called once from the first onCreateView. It sets up every list and its click handling, and
     * then fires the first grade and subject requests.
     */
    private void initPhase() {
        String phaseId = "";
        // The default phase is taken from the first stored class whose administrative-class flag
        // is "0". If none is found, or the list is null, phaseId stays "".
        List<ClassObj> classObjList = FastData.getClassObj();
        if (classObjList != null) {
            for (ClassObj classObj : classObjList) {
                if ("0".equals(classObj.getAdministrativeClass())) {
                    phaseId = classObj.getPhaseId();
                    break;
                }
            }
        }

        // Three columns per row; nested scrolling is turned off on the grid.
        GridLayoutManager phaseManager = new GridLayoutManager(getActivity(),
                3);
        phaseRecyclerView.setLayoutManager(phaseManager);
        phaseRecyclerView.setNestedScrollingEnabled(false);

        // The phases are fixed here with ids "2", "3" and "4", in that order; the index choice
        // below and the fallback in reset both depend on this order.
        phaseObjList = new ArrayList<>();
        PhaseObj pobj1 = new PhaseObj();
        pobj1.setPhaseId("2");
        pobj1.setPhaseName("小学");
        phaseObjList.add(pobj1);
        PhaseObj pobj2 = new PhaseObj();
        pobj2.setPhaseId("3");
        pobj2.setPhaseName("初中");
        phaseObjList.add(pobj2);
        PhaseObj pobj3 = new PhaseObj();
        pobj3.setPhaseId("4");
        pobj3.setPhaseName("高中");
        phaseObjList.add(pobj3);
        mSelectPhaseAdapter = new SelectPhaseAdapter(phaseObjList);
        // Maps the default id to an entry: "3" selects index 1 and "4" selects index 2, while "2",
        // "" or any other value falls back to index 0.
        if (phaseId.equals("3")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(1);
        } else if (phaseId.equals("4")) {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(2);
        } else {
            mSelectPhaseAdapter.selectPhaseObj = phaseObjList.get(0);
        }

        // Converts 10dp to pixels; at a density of 2.0 this gives space = 20.
        final int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                (float) 10, getActivity().getResources().getDisplayMetrics());
        // Each row loses the same total width per cell, so the three columns come out equal. With
        // space 20, column 0 gets right 20, column 1 gets left 10 and right 10, and column 2 gets
        // left 20. An odd space loses one pixel in the middle column through space / 2.
        phaseRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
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
        });
        phaseRecyclerView.setAdapter(mSelectPhaseAdapter);
        // Picking a phase invalidates everything that depends on it, so every dependent choice is
        // cleared before new grade and subject lists are requested.
        phaseRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PhaseObj phaseObj = (PhaseObj) adapter.getItem(position);
                mSelectPhaseAdapter.selectPhaseObj = phaseObj;
                adapter.notifyDataSetChanged();

                // The lists are emptied at once, so stale grades and subjects for the old phase
                // cannot be picked while the new requests are pending.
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

                // The responses later replace the emptied lists. If a request fails or returns
                // nothing, the list stays empty.
                requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
                requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
            }
        });

        // The grade grid uses the same three-column layout and spacing as the phase grid.
        GridLayoutManager gradeManager = new GridLayoutManager(getActivity(),
                3);
        gradeRecyclerView.setLayoutManager(gradeManager);
        gradeRecyclerView.setNestedScrollingEnabled(false);

        List<GradeObj> gradeObjList = new ArrayList<>();
        mSelectGradeAdapter = new SelectGradeAdapter(gradeObjList);
        gradeRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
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
        });
        gradeRecyclerView.setAdapter(mSelectGradeAdapter);
        gradeRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void onSimpleItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                GradeObj gradeObj = (GradeObj) adapter.getItem(position);
                mSelectGradeAdapter.selectGradeObj = gradeObj;
                adapter.notifyDataSetChanged();
            }
        });

        GridLayoutManager subjectManager = new GridLayoutManager(getActivity(),
                3);
        subjectRecyclerView.setLayoutManager(subjectManager);
        subjectRecyclerView.setNestedScrollingEnabled(false);

        List<SubjectObj> subjectList = new ArrayList<>();
        mSelectSubjectAdapter = new SelectSubjectAdapter(subjectList);
        subjectRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view,
                                       RecyclerView parent, RecyclerView.State state) {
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
        });
        subjectRecyclerView.setAdapter(mSelectSubjectAdapter);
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

        // The book list is a vertical list and starts empty; requestBookList fills it.
        bookRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSelectTextbookAttributeAdapter = new SelectTextbookAttributeAdapter(new ArrayList<TextbookAttribute>());
        bookRecyclerView.setAdapter(mSelectTextbookAttributeAdapter);
        bookRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                TextbookAttribute _bookBean = (TextbookAttribute) adapter.getItem(position);
                bookBean = _bookBean;
                tvBook.setText(bookBean.getAttributeName());
                chapterPointNodeObj = null;
                tvChapter.setText("");
                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
            }
        });
        // Enables BaseQuickAdapter's animation for items as they appear.
        mSelectTextbookAttributeAdapter.openLoadAnimation();

        chapterAdapter = new TreeRecyclerAdapter();
        chapterAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem treeItem = chapterAdapter.getSelectTreeItem();
                if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean bean = (GroupNodeBean) treeItem.getData();
                    chapterPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) treeItem.getData();
                    chapterPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvChapter.setText(chapterPointNodeObj.getTitle());
                }
            }
        });

        chapterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chapterRecyclerView.setAdapter(chapterAdapter);

        // Works the same way as the chapter tree, but writes to knowledgPointNodeObj and
        // tvKnowledgePoint.
        knowledgPointAdapter = new TreeRecyclerAdapter();
        knowledgPointAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ViewHolder holder, int position) {
                TreeItem treeItem = knowledgPointAdapter.getSelectTreeItem();
                if (treeItem.getData() != null && treeItem.getData() instanceof GroupNodeBean) {
                    GroupNodeBean bean = (GroupNodeBean) treeItem.getData();
                    knowledgPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                } else if (treeItem.getData() != null && treeItem.getData() instanceof ItemNodeBean) {
                    ItemNodeBean bean = (ItemNodeBean) treeItem.getData();
                    knowledgPointNodeObj = new PointNodeObj(bean.getId(), bean.getTitle(), bean.getLeafId(), bean.getIsEnd());
                    tvKnowledgePoint.setText(knowledgPointNodeObj.getTitle());
                }
            }
        });
        knowledgePointRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        knowledgePointRecyclerView.setAdapter(knowledgPointAdapter);

        // Loads grades and subjects for the default phase chosen above, before the user has tapped
        // anything.
        requestGradeList(mSelectPhaseAdapter.selectPhaseObj);
        requestSubjectList(mSelectPhaseAdapter.selectPhaseObj);
    }

    /**
     * A single handler for every clickable view; it switches on the view id. The request cases
     * check their preconditions in order and show a toast at the first one that fails.
     */
    @OnClick({R.id.tv_chapter_tab, R.id.tv_knowledge_point_tab,
            R.id.tv_book, R.id.tv_chapter, R.id.ll_book_list_head, R.id.ll_chapter_list_head, R.id.btn_chapter,
            R.id.btn_knowledge_point, R.id.tv_knowledge_point, R.id.btn_reset, R.id.btn_finish})
    public void myClick(View view) {
        switch (view.getId()) {
            // The tabs' selected state is not just for display: btnFinish reads isSelected to
            // decide which choices to post.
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
            // A book needs a phase, grade and subject, in that order; these checks guarantee that
            // requestBookList can read all three select fields.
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
            // A chapter needs a phase, subject and book but no grade, matching the parameters
            // requestChapterList sends.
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
            // Closing a list this way keeps whatever was picked in it.
            case R.id.ll_book_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llBookList.setVisibility(View.GONE);
                break;
            case R.id.ll_chapter_list_head:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.btn_chapter:
                llFilter.setVisibility(View.VISIBLE);
                llChapterList.setVisibility(View.GONE);
                break;
            case R.id.btn_knowledge_point:
                llFilter.setVisibility(View.VISIBLE);
                llKnowledgePointList.setVisibility(View.GONE);
                break;
            // Knowledge points need only a phase and subject, since their request sends no book.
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
            case R.id.btn_reset:
                reset();

                break;
            case R.id.btn_finish:
                btnFinish();

                break;
        }
    }

    /**
     * Requests the grades for a phase and the school from FastData.getOrgId, and replaces the
     * grade list with the result.
     */
    private void requestGradeList(final PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("schoolId", FastData.getOrgId());
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0154", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The grade list is replaced only on a successful, non-empty reply.
                        // Otherwise it keeps its current contents, and errors are ignored without
                        // any message.
                        ApiResponse<GradeObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<GradeObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null) {
                            if (response.getSvcCont().success() && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<GradeObj> gradeObjObjList = response.getSvcCont().getData();
                                mSelectGradeAdapter.setNewData(gradeObjObjList);
                            }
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
     * Requests the subjects for a phase and, like requestGradeList, replaces the list only on a
     * successful, non-empty reply, ignoring errors.
     */
    private void requestSubjectList(final PhaseObj phaseObj) {
        Map<String, Object> params = new HashMap<>();
        params.put("phaseId", phaseObj.getPhaseId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0167", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        ApiResponse<SubjectObjResponse> response = new Gson().fromJson(s, new TypeToken<ApiResponse<SubjectObjResponse>>() {
                        }.getType());
                        if (response.getSvcCont() != null) {
                            if (response.getSvcCont().success() && response.getSvcCont().getData() != null && response.getSvcCont().getData().size() > 0) {
                                List<SubjectObj> subjectObjList = response.getSvcCont().getData();
                                mSelectSubjectAdapter.setNewData(subjectObjList);
                            }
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
     * Only myClick calls this, after it has checked that the phase, grade and subject choices are
     * non-null; the phase id is sent as sectionId.
     */
    private void requestBookList() {
        Map<String, Object> params = new HashMap<>();

        params.put("sectionId", mSelectPhaseAdapter.selectPhaseObj.getPhaseId());
        params.put("gradeId", mSelectGradeAdapter.selectGradeObj.getGradeId());
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM2019013", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<ApiResponse<TextbookAttributeResponse>>() {
                    }.getType();
                    ApiResponse<TextbookAttributeResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    TextbookAttributeResponse response;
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
                                   // On data the list is filled and the book panel replaces the
                                   // filter. An empty or unsuccessful reply shows a toast and
                                   // leaves the filter panel in place.
                                   if (response.success() && response.getData() != null && response.getData().size() != 0) {
                                       mSelectTextbookAttributeAdapter.setNewData(response.getData());

                                       llFilter.setVisibility(View.GONE);
                                       llBookList.setVisibility(View.VISIBLE);
                                   } else {
                                       Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                                   }
                               }
                           },
                        new Consumer<Throwable>() {
                            // A failed request shows the same toast as an empty reply, so the user
                            // sees no difference between the two.
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                Toast.makeText(getActivity(), "未查询到教材", Toast.LENGTH_SHORT).show();
                            }
                        });

        addSubscription(disposable);
    }

    /**
     * Loads the top level of the chosen book's chapter tree: parentId "-1" requests the root
     * level, and type "1" goes with chapters.
     */
    private void requestChapterList() {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", bookBean.getAttributeId());
        params.put("parentId", "-1");
        params.put("type", "1");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    NodeListResponse response;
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
                            for (final PointNodeObj nodeObj : response.getData()) {
                                // Nodes with isEnd 0 become expandable groups that also carry type
                                // "1", the subject id and the book id as a string; all other nodes
                                // become plain leaves.
                                if (nodeObj.getIsEnd() == 0) {
                                    GroupNodeBean bean = new GroupNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId()
                                            , nodeObj.getIsEnd(), "1", mSelectSubjectAdapter.selectSubjectObj.getSubjectId()
                                            , String.valueOf(bookBean.getAttributeId()));
                                    list.add(bean);
                                } else {
                                    ItemNodeBean bean = new ItemNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId()
                                            , nodeObj.getIsEnd());
                                    list.add(bean);
                                }
                            }
                            // The whole tree is replaced, so nodes from a previous book or subject
                            // do not remain.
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
     * Uses the same service as requestChapterList, but with bookId "-1" and type "2", so knowledge
     * points are loaded by subject alone.
     */
    private void requestKnowledgePointList() {
        Map<String, Object> params = new HashMap<>();
        params.put("bookId", "-1");
        params.put("parentId", "-1");
        params.put("type", "2");
        params.put("subjectId", mSelectSubjectAdapter.selectSubjectObj.getSubjectId());
        Disposable disposable = RequestCompat.getInstance()
                .setupParams("FUNCM0113", params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .map(s -> {
                    Type type = new TypeToken<ApiResponse<NodeListResponse>>() {
                    }.getType();
                    ApiResponse<NodeListResponse> httpResponse = GsonUtils.jsonTobean(s, type);
                    NodeListResponse response;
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
                            for (final PointNodeObj nodeObj : response.getData()) {
                                if (nodeObj.getIsEnd() == 0) {
                                    // Group nodes carry "2" and "-1" in place of the chapter type
                                    // and book id.
                                    GroupNodeBean bean = new GroupNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId()
                                            , nodeObj.getIsEnd(), "2", mSelectSubjectAdapter.selectSubjectObj.getSubjectId()
                                            , "-1");
                                    list.add(bean);
                                } else {
                                    ItemNodeBean bean = new ItemNodeBean(nodeObj.getId(), nodeObj.getTitle(), nodeObj.getLeafId()
                                            , nodeObj.getIsEnd());
                                    list.add(bean);
                                }
                            }
                            // Replaces the whole knowledge-point tree, then shows its panel in
                            // place of the filter.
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

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        boolean isConsumed = false;
        // Only the down press of Back is handled and consumed; any other key or action returns
        // false.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Closes the first visible panel in the order book, chapter, knowledge point. Only
            // when none is open does Back dismiss the dialog.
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
            isConsumed = true;
        }
        return isConsumed;
    }

    /**
     * Only the phase is required. Grade and subject go into the event even when they are null, and
     * the chapter or knowledge-point choice may also be null.
     */
    private void btnFinish() {
        if (mSelectPhaseAdapter == null || mSelectPhaseAdapter.selectPhaseObj == null) {
            Toast.makeText(getActivity(), "请选择学段", Toast.LENGTH_SHORT).show();
            return;
        }

        PersonalResourceEvent event = new PersonalResourceEvent(mSelectPhaseAdapter.selectPhaseObj, mSelectGradeAdapter.selectGradeObj, mSelectSubjectAdapter.selectSubjectObj);
        // The chapter tab sends sysType "1" with the book and chapter. The knowledge-point tab
        // sends "2" with the knowledge point only, and the other choices are left out of the
        // event.
        if (tvChapterTab.isSelected()) {
            event.setSysType("1");
            event.setTextbookAttribute(bookBean);
            event.setPointNodeObj(chapterPointNodeObj);
        } else if (tvKnowledgePointTab.isSelected()) {
            event.setSysType("2");
            event.setPointNodeObj(knowledgPointNodeObj);
        }
        // The event is posted on the default EventBus before the dialog is dismissed.
        EventBus.getDefault().post(event);
        dismiss();
    }

    /**
     * Restores the default phase, clears every dependent choice and list, and reloads grades and
     * subjects. The selected tab and any open panel are left as they are.
     */
    private void reset() {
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

        // Looks up the default id in phaseObjList. For example, "4" finds the third entry, while
        // "" or an id that is not listed falls back to the first entry.
        PhaseObj _phaseObj = null;
        for (PhaseObj obj : phaseObjList) {
            if (phaseId.equals(obj.getPhaseId())) {
                _phaseObj = obj;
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

        // The new phase is passed directly, and it matches the value just stored in
        // mSelectPhaseAdapter.
        requestGradeList(_phaseObj);
        requestSubjectList(_phaseObj);
    }

    @Override
    public void onStart() {
        // The window is sized after super.onStart, once the dialog's window exists.
        super.onStart();

        //设置Dialog的宽和高
        int width = 0;
        int height = 0;
        // API 13 and later use Display.getSize; older versions use the older getWidth and
        // getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point outSize = new Point();
            display.getSize(outSize);
            width = outSize.x;
            height = outSize.y;
        } else {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            height = display.getHeight();
        }
        // The width is 85% of the shorter screen side, so it stays the same in both orientations:
        // on a 1080x1920 screen it is 918 px, and the height fills the screen.
        int len = Math.min(width, height);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout((int) (len * 0.85), WindowManager.LayoutParams.MATCH_PARENT);
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

            // The dialog is pinned to the right edge and uses the right-side animation style.
            window.setGravity(Gravity.RIGHT);
            window.setWindowAnimations(R.style.right_dialog_animation);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cleared before unbind nulls the fields, so their callbacks cannot
        // touch views that are no longer bound. clear keeps the container usable for requests made
        // after the view is recreated.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Creates the container on first use and adds each request to it, so that onDestroyView can
     * cancel all of them together.
     */
    protected void addSubscription(Disposable s) {
        if (this.compositeDisposable == null) {
            this.compositeDisposable = new CompositeDisposable();
        }

        this.compositeDisposable.add(s);
    }

    /**
     * Unlike clear, dispose leaves the container permanently disposed, and RxJava then disposes
     * anything added later. Because addSubscription only replaces a null container, requests made
     * after this call are cancelled at once.
     */
    public void destroyDisposable() {
        if (compositeDisposable != null) {
            boolean disposed = compositeDisposable.isDisposed();
            if (!disposed) {
                compositeDisposable.dispose();
            }
        }
    }
}
