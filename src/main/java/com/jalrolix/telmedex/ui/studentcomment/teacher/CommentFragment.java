/*
 * Shows one class's student comment list to a teacher and lets the teacher pick students and open
 * a screen to add comments for them. The class id comes in through newInstance's arguments and is
 * read in onCreate, and every later request and event filter depends on it. onCreateView binds the
 * views, wires the listeners in setupView, shows a loading state and fires the first request.
 * reqCommentData then switches the state view between content, empty and retry. Event-bus messages
 * either reload the list after a comment is sent or toggle selection mode, and the host activity
 * reads selection mode through bottomVisibility.
 */
package com.jalrolix.telmedex.ui.studentcomment.teacher;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalrolix.telmedex.base.model.TeachCommentObj;
import com.jalrolix.telmedex.base.response.TeacherCommentsResponse;
import com.jalrolix.telmedex.support.events.OnClickComments;
import com.jalrolix.telmedex.support.events.SendCommentEvent;
import com.jalrolix.telmedex.teacher.R;
import com.jalrolix.telmedex.ui.studentcomment.CommitListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.reflect.TypeToken;
import com.library.SchedulersCompat;
import com.library.base.BaseFragment;
import com.library.common.FastData;
import com.library.common.manager.IEventBus;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.model.entity.ChildrenCommentObj;
import com.library.okhttp.request.RequestCompat;
import com.library.widget.StateView;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CommentFragment extends BaseFragment implements IEventBus{

  /**
   * True while selection mode is on, meaning the bottom bar is visible and the adapter is in
   * editor mode. It is public so the host activity can read it to set its button text.
   */
  public  boolean bottomVisibility = false ;

  private  CommentAdapter commentAdapter;
  private  StateView stateView;
  private  EditText etSearch;
  /**
   * Records whether the search header has been added to the adapter yet, so it is never added
   * twice.
   */
  private  boolean isShow;
  private  View headerView;
  private  View notLoadingView;
  /**
   * Search text sent with each request. An empty value means no filter, and it also decides
   * whether an empty result shows the empty page or only a toast.
   */
  private  String keywords = "";
  private  ArrayList<ChildrenCommentObj> commentObjs;

  @Bind(R.id.recyclerView) RecyclerView mRecyclerView;
  @Bind(R.id.layout_bottom) RelativeLayout layoutBottom;
  @Bind(R.id.layout_select) LinearLayout layoutSelectAll;
  @Bind(R.id.img_select) ImageView selectImg;
  @Bind(R.id.tv_add_comments) TextView tvAddComments;
  @Bind (R.id.rl_root) RelativeLayout rlRoot;
  private  String classId;

  private CommitListener listener;

  /**
   * Stores the class id under "classId". onCreate reads it back with an empty-string default.
   */
  public static CommentFragment newInstance(String classId)
  {
    CommentFragment  fragment = new CommentFragment ();
    Bundle bundle =new Bundle();
    bundle.putString("classId",classId);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // The host is kept only if it implements CommitListener. Otherwise listener stays null and the
    // commit callback is skipped.
    if (getContext() instanceof CommitListener) {
       listener = (CommitListener) getContext();
    }
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
     // Reads the id set by newInstance. This must happen before any request or event handler
     // compares against classId.
     classId = getArguments().getString("classId", "");
  }

  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
     View view = inflater.inflate(R.layout.fragment_comment_detail, container, false);
     // The search header is inflated here but only attached to the list on the first drag; see the
     // scroll listener.
     headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_bar, null);
     etSearch = (EditText) headerView.findViewById(R.id.et_search);
     // Views must be bound before setupView and StateView.inject use them.
     ButterKnife.bind(this,view);
     setupView();
     // The state view wraps rlRoot. Retry repeats the same request with the current keywords.
     stateView = StateView.inject(rlRoot);
     stateView.setOnRetryClickListener( () -> reqCommentData());
     stateView.showLoading();
     reqCommentData();

    return view;
  }
  private  void setupView() {
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    commentAdapter = new CommentAdapter(new ArrayList<>());
    isShow = false;
    mRecyclerView.setAdapter(commentAdapter);

    // Toggles select-all. When checked, every loaded item is copied into the adapter's selection;
    // when unchecked, the selection is emptied. The list is redrawn in both cases.
    layoutSelectAll.setOnClickListener(v -> {
      if (selectImg.isSelected())
      {
        selectImg.setSelected(false);
        commentAdapter.selectList.clear();
      }
      else
      {
        selectImg.setSelected(true);
        commentAdapter.selectList.clear();
        commentAdapter.selectList.addAll(commentAdapter.getData());
      }
      commentAdapter.notifyDataSetChanged();
    });
    // Collects the selected students' user ids and names in matching order and opens the
    // add-comment screen. With nothing selected it only shows a toast.
    tvAddComments.setOnClickListener(v -> {
       List<TeachCommentObj> list = commentAdapter.getSelectList();
      ArrayList<String> idList = new ArrayList<>();
      ArrayList<String> nameList = new ArrayList<>();
      for (TeachCommentObj commentObj : list)
      {
        idList.add(String.valueOf(commentObj.getStudentInfo().getUserId()));
        nameList.add(commentObj.getStudentInfo().getTrueName());
      }
      if (idList.size() == 0)
      {
        showToast("请选择学生");
      }
      else
      {
        AddCommentActivity.start(getActivity(), classId,idList,nameList);
        // Selection mode is reset first so that bottomVisibility is already false when the host's
        // commitConfig reads it to label its button.
        selectImg.setSelected(false);
        commentAdapter.selectList.clear();
        layoutBottom.setVisibility(View.GONE);
        commentAdapter.setEditor(false);
        commentAdapter.notifyDataSetChanged();
        bottomVisibility = false;
        if(listener !=null) {
          listener.commitConfig(classId);
        }
      }

    });
    // Tapping a row opens that student's comment detail, passing the user id as a string.
    mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
      @Override
      public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
        StudentCommentDetailActivity.start(getActivity(), classId,
            ( ( TeachCommentObj ) adapter.getData().get(position) ).getStudentInfo().getUserId()
                + "");
      }
    });
    etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        // IME actions (null event) and key-down events trigger a search, so a hardware Enter
        // searches once; returning false leaves default handling in place.
        if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)
        {
          keywords = etSearch.getText().toString();
          reqCommentData();
        }
        return false;
      }
    });
    mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The search header is added the first time the list is dragged
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING && !isShow)
        {
         commentAdapter.addHeaderView(headerView);
         isShow = true;
        }
      }
    });

  }

  /**
   * Builds the parameters from classId, keywords and the stored user id, runs the request on the
   * IO schedulers, and hands the disposable to addSubscription.
   */
  private void reqCommentData() {

    Map<String,Object> params = new HashMap<>();
    params.put("classId",classId);
    params.put("keywords",keywords);
    params.put("userId", FastData.getUserId());

    Disposable disposable = RequestCompat.getInstance().setupParams("FUNCM0164",params)
        .compose(SchedulersCompat.applyIoSchedulers())
        .subscribe( (String s) -> {
          // The raw JSON string is parsed into a generic response whose svcCont carries the
          // success flag and the list.
          Type type = new TypeToken<BaseHttpResponse<TeacherCommentsResponse>>(){}.getType();
          BaseHttpResponse<TeacherCommentsResponse> httpResponse = (BaseHttpResponse<TeacherCommentsResponse>) GsonUtils.jsonTobean(s,type);
          TeacherCommentsResponse response = httpResponse.getSvcCont();
          if (response.success())
          {
            // Empty and failed results are handled the same way. With no keyword the whole page
            // shows the empty state; with a keyword the list is cleared, a not-found toast is
            // shown, and the state view is left unchanged.
            if (response.getData() == null || response.getData().size() == 0)
            {
              if (TextUtils.isEmpty(keywords))
              {
                stateView.showEmpty();
              }
              else
              {
                commentAdapter.setNewData(new ArrayList<>());
                showToast("没有搜索到");
              }
            }
            else
            {
              stateView.showContent();
              commentAdapter.setNewData(response.getData());
            }
          }
          else
          {
            if (TextUtils.isEmpty(keywords))
            {
              stateView.showEmpty();
            }
            else
            {
              commentAdapter.setNewData(new ArrayList<>());
              showToast("没有搜索到");
            }
          }
        },throwable -> {
          // Any request or parsing error shows the retry view, and clicking it re-runs
          // reqCommentData.
          stateView.showRetry();
        });

    addSubscription(disposable);
  }

  /**
   * Reloads only when the event names this fragment's class, so each page in the host pager
   * refreshes on its own.
   */
  @Subscribe public void onEvent(SendCommentEvent sendCommentEvent) {
    if (!TextUtils.isEmpty(sendCommentEvent.classId)) {
      if (sendCommentEvent.classId.equals(classId)) {
        reqCommentData();
      }
    }
  }
  /**
   * The host posts this event with the current page's class id. Only the matching fragment flips
   * selection mode, showing or hiding the bottom bar and the adapter's selection controls.
   */
  @Subscribe public void onEvent(OnClickComments comments) {

    if (comments.getPosition().equals(classId)) {
      if (bottomVisibility) {
        layoutBottom.setVisibility(View.GONE);
        commentAdapter.setEditor(false);
        commentAdapter.notifyDataSetChanged();
        bottomVisibility = bottomVisibility ? false : true;
      } else {
        layoutBottom.setVisibility(View.VISIBLE);
        commentAdapter.setEditor(true);
        commentAdapter.notifyDataSetChanged();
        bottomVisibility = bottomVisibility ? false : true;
      }
    }
  }
  /**
   * Clears the bound view fields through the generated binder.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    ButterKnife.unbind(this);
  }
}
