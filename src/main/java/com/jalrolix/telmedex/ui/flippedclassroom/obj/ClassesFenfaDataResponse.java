package com.jalrolix.telmedex.ui.flippedclassroom.obj;

/**
 * describe :SvcCont 的 status/errorInfo 与 data，同 FlippedDataResponse
 */
public class ClassesFenfaDataResponse<T> extends FlippedDataResponse<T> {
}
