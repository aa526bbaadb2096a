/*
 * Page of personal or provincial resources whose JSON nests the items one level down, so the class
 * refers to itself.
 */
package com.library.model.response;

import com.library.model.base.BaseResponse;
import java.util.List;

/**
 * 个人/省级资源分页结果：{"status":"1","data":{"list":[...]}}
 */
public class PersonalResourceObjResponse extends BaseResponse {
    /**
     * The server's data object is parsed into this same type, so the items are read through
     * getData().getList().
     */
    private PersonalResourceObjResponse data;
    private List<PersonalResourceObj> list;

    public PersonalResourceObjResponse getData() {
        return data;
    }

    public void setData(PersonalResourceObjResponse data) {
        this.data = data;
    }

    public List<PersonalResourceObj> getList() {
        return list;
    }

    public void setList(List<PersonalResourceObj> list) {
        this.list = list;
    }
}
