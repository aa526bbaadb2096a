/*
 * Binds each BookCommentObj into an item_book_comment row: the name, a role label from the user
 * type, the URL-decoded comment text, its date and an avatar loaded by Glide.
 */
package com.telmedex.book.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.telmedex.book.R;
import com.telmedex.book.entity.BookCommentObj;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public class BookCommentAdapter extends BaseQuickAdapter<BookCommentObj,BaseViewHolder> {

    public BookCommentAdapter(@Nullable List<BookCommentObj> data) {
        super(R.layout.item_book_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BookCommentObj item) {
        helper.setText(R.id.tv_userName,item.getUserName());
        // The isEmpty check keeps equals from running on a null type. '4' labels a teacher and '5'
        // a parent, while anything else sets empty text so a recycled row keeps no old role.
        if(!TextUtils.isEmpty(item.getUserType())&&item.getUserType().equals("4")){
            helper.setText(R.id.tv_user_type,"老师");
        }else if(!TextUtils.isEmpty(item.getUserType())&&item.getUserType().equals("5")){
            helper.setText(R.id.tv_user_type,"家长");
        }else{
            helper.setText(R.id.tv_user_type,"");
        }
        // Decoded as UTF-8, which also turns '+' into a space; if the encoding exception is thrown
        // it is only printed, and the content view keeps its previous text.
        try {
            helper.setText(R.id.tv_comment_content, URLDecoder.decode(item.getCommentContent(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        helper.setText(R.id.tv_comment_date,item.getCommentDate());
        ImageView view = helper.getView(R.id.iv_user_header);
        Glide.with(mContext).load(item.getUserAvatar()).into(view);


    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }
}
