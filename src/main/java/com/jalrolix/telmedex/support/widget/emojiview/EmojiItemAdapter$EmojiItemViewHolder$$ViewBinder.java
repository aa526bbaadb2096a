/*
 * Fills the emoji holder's image field from its layout by view id and clears it again on unbind,
 * so bind must run before the holder's ImageView is used.
 */
package com.jalrolix.telmedex.support.widget.emojiview;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.jalrolix.telmedex.teacher.R;

public class EmojiItemAdapter$EmojiItemViewHolder$$ViewBinder<T extends EmojiItemAdapter.EmojiItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_emoji_item, "field 'ivEmojiItem'");
    target.ivEmojiItem = finder.castView(view, R.id.iv_emoji_item, "field 'ivEmojiItem'");
  }

  @Override
  public void unbind(T target) {
    target.ivEmojiItem = null;
  }
}
