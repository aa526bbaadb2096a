/*
 * Connects the views of the dialog's inflated layout to its fields by resource id, and sends
 * clicks from eleven of them to the single myClick handler, which tells them apart by view id.
 * ButterKnife.bind on the dialog and its rootView runs bind, and ButterKnife.unbind runs unbind.
 * unbind clears every field that bind filled, but the click listeners stay on the views. A cached
 * view tree that is bound again gets fresh listeners, because setOnClickListener replaces the old
 * ones.
 */
package com.jalrolix.telmedex.ui.centerresource.phone.dialog;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.jalrolix.telmedex.teacher.R;

public class PersonalResourceNewDialog$$ViewBinder<T extends PersonalResourceNewDialog> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id under source with findRequiredView, which fails with the quoted description
   * when the layout lacks the id. castView then converts the view to the field's type, reporting
   * the same kind of description if the type does not match. Every listener captures the final
   * target, so clicks reach the dialog instance that was bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is stored or wired before the next lookup
    // overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.ll_filter, "field 'llFilter'");
    target.llFilter = finder.castView(view, R.id.ll_filter, "field 'llFilter'");
    view = finder.findRequiredView(source, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    target.phaseRecyclerView = finder.castView(view, R.id.phaseRecyclerView, "field 'phaseRecyclerView'");
    view = finder.findRequiredView(source, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    target.subjectRecyclerView = finder.castView(view, R.id.subjectRecyclerView, "field 'subjectRecyclerView'");
    view = finder.findRequiredView(source, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    target.gradeRecyclerView = finder.castView(view, R.id.gradeRecyclerView, "field 'gradeRecyclerView'");
    // The description names both the field and myClick because this view is stored and also wired
    // for clicks; the text only appears in the error raised when the lookup fails.
    view = finder.findRequiredView(source, R.id.tv_chapter_tab, "field 'tvChapterTab' and method 'myClick'");
    target.tvChapterTab = finder.castView(view, R.id.tv_chapter_tab, "field 'tvChapterTab'");
    // DebouncingOnClickListener lets one click through and ignores further debounced clicks until
    // the main loop runs again, so a quick double tap calls myClick once. doClick receives the
    // clicked view, whose id myClick switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_knowledge_point_tab, "field 'tvKnowledgePointTab' and method 'myClick'");
    target.tvKnowledgePointTab = finder.castView(view, R.id.tv_knowledge_point_tab, "field 'tvKnowledgePointTab'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book, "field 'llBook'");
    target.llBook = finder.castView(view, R.id.ll_book, "field 'llBook'");
    view = finder.findRequiredView(source, R.id.tv_book, "field 'tvBook' and method 'myClick'");
    target.tvBook = finder.castView(view, R.id.tv_book, "field 'tvBook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_chapter, "field 'llChapter'");
    target.llChapter = finder.castView(view, R.id.ll_chapter, "field 'llChapter'");
    view = finder.findRequiredView(source, R.id.tv_chapter, "field 'tvChapter' and method 'myClick'");
    target.tvChapter = finder.castView(view, R.id.tv_chapter, "field 'tvChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_book_list, "field 'llBookList'");
    target.llBookList = finder.castView(view, R.id.ll_book_list, "field 'llBookList'");
    // The head row of the book list panel is clickable, and myClick uses it to return to the
    // filter panel.
    view = finder.findRequiredView(source, R.id.ll_book_list_head, "field 'llBookListHead' and method 'myClick'");
    target.llBookListHead = finder.castView(view, R.id.ll_book_list_head, "field 'llBookListHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bookRecyclerView, "field 'bookRecyclerView'");
    target.bookRecyclerView = finder.castView(view, R.id.bookRecyclerView, "field 'bookRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_chapter_list, "field 'llChapterList'");
    target.llChapterList = finder.castView(view, R.id.ll_chapter_list, "field 'llChapterList'");
    view = finder.findRequiredView(source, R.id.ll_chapter_list_head, "field 'llChapterListHead' and method 'myClick'");
    target.llChapterListHead = finder.castView(view, R.id.ll_chapter_list_head, "field 'llChapterListHead'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.chapterRecyclerView, "field 'chapterRecyclerView'");
    target.chapterRecyclerView = finder.castView(view, R.id.chapterRecyclerView, "field 'chapterRecyclerView'");
    view = finder.findRequiredView(source, R.id.btn_chapter, "field 'btnChapter' and method 'myClick'");
    target.btnChapter = finder.castView(view, R.id.btn_chapter, "field 'btnChapter'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_knowledge_point, "field 'llKnowledgePoint'");
    target.llKnowledgePoint = finder.castView(view, R.id.ll_knowledge_point, "field 'llKnowledgePoint'");
    view = finder.findRequiredView(source, R.id.tv_knowledge_point, "field 'tvKnowledgePoint' and method 'myClick'");
    target.tvKnowledgePoint = finder.castView(view, R.id.tv_knowledge_point, "field 'tvKnowledgePoint'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'myClick'");
    target.btnReset = finder.castView(view, R.id.btn_reset, "field 'btnReset'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'myClick'");
    target.btnFinish = finder.castView(view, R.id.btn_finish, "field 'btnFinish'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // btn_knowledge_point has no field in the dialog, so it is looked up only to attach the click
    // listener, and unbind does not touch it.
    view = finder.findRequiredView(source, R.id.btn_knowledge_point, "method 'myClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myClick(p0);
      }
    });
    // No click listener is set for llKnowledgePointList; its panel is closed by btn_knowledge_point
    // or the back key.
    view = finder.findRequiredView(source, R.id.ll_knowledge_point_list, "field 'llKnowledgePointList'");
    target.llKnowledgePointList = finder.castView(view, R.id.ll_knowledge_point_list, "field 'llKnowledgePointList'");
    view = finder.findRequiredView(source, R.id.knowledgePointRecyclerView, "field 'knowledgePointRecyclerView'");
    target.knowledgePointRecyclerView = finder.castView(view, R.id.knowledgePointRecyclerView, "field 'knowledgePointRecyclerView'");
  }

  /**
   * Sets the same fields that bind filled back to null, so the dialog keeps no view references
   * after its view is destroyed. A later bind reassigns all of them from the same rootView.
   */
  @Override
  public void unbind(T target) {
    target.llFilter = null;
    target.phaseRecyclerView = null;
    target.subjectRecyclerView = null;
    target.gradeRecyclerView = null;
    target.tvChapterTab = null;
    target.tvKnowledgePointTab = null;
    target.llBook = null;
    target.tvBook = null;
    target.llChapter = null;
    target.tvChapter = null;
    target.llBookList = null;
    target.llBookListHead = null;
    target.bookRecyclerView = null;
    target.llChapterList = null;
    target.llChapterListHead = null;
    target.chapterRecyclerView = null;
    target.btnChapter = null;
    target.llKnowledgePoint = null;
    target.tvKnowledgePoint = null;
    target.btnReset = null;
    target.btnFinish = null;
    target.llKnowledgePointList = null;
    target.knowledgePointRecyclerView = null;
  }
}
