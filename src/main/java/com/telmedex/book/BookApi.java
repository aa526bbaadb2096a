/*
 * Builds the read-book request and maps the raw JSON reply to its payload; the caller subscribes
 * and chooses the schedulers.
 */
package com.telmedex.book;

import com.google.gson.reflect.TypeToken;
import com.library.ApiConstants;
import com.library.common.utils.GsonUtils;
import com.library.model.base.BaseHttpResponse;
import com.library.okhttp.request.RequestCompat;
import com.telmedex.book.entity.BookReadResponse;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * 图书接口
 */
public class BookApi {

    /**
     * 取得阅读地址：isSamplingBook 为 "0" 时是试读
     */
    public static Observable<BookReadResponse> readerBook(String bookId, String isSamplingBook, String userId) {
        // All three values are sent as strings under fixed keys.
        Map<String, String> param = new HashMap<>();
        param.put("bookId", bookId);
        param.put("userId", userId);
        param.put("isSamplingBook", isSamplingBook);
        // setupParams yields the response body as a String, and map turns it into the typed
        // payload; no scheduler is applied here.
        return RequestCompat.getInstance().setupParams(ApiConstants.READ_BOOK, param)
                .map(new Function<String, BookReadResponse>() {
                    @Override
                    public BookReadResponse apply(String s) throws Exception {
                        BaseHttpResponse<BookReadResponse> httpResponse = GsonUtils.jsonTobean(s,
                                new TypeToken<BaseHttpResponse<BookReadResponse>>() {
                                }.getType());
                        // Only the svcCont payload is passed on; an exception thrown in map
                        // reaches the subscriber's error handler.
                        return httpResponse.getSvcCont();
                    }
                });
    }
}
