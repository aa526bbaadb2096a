/*
 * Wraps a list of OnlineJobBean under the key dataList, as the sample below shows. The class is
 * not Parcelable, so the list is meant to be passed on as individual beans.
 */
package com.library.model.entity;

import java.util.List;

/**
 * In the sample, two entries share a workId but differ in userAnswerId, so workId does not
 * identify an entry within this list.
 */
public class OnlineJobList {

    /**
     * dataList : [{"analyze":"","answer":"3.0","answerPic":"","judge":0,
     * "paperLibId":1,"stuAnswer":"","workContent":"<p><span style=\"font-family: 'Times New Roman'\">已知函数：y=sinx，将其图象上所有点的横坐标缩短为原来的，再将其沿着横轴向右平移个单位，得到函数y=f(x)的部分图象如图，A为原函数图象的最高点，B，C为图象与x轴的交点，D为图象与y轴的交点，DE为点D在y轴右侧的第一横坐标，EF为f(x)的一条对称轴，且△DEF与△ABC的面积相等，又AC(6，0)，则f（1）的值为 </span></p>","workId":"402823a856fc38ef0156fc6aae5002d0","knowlePoint":"知识点：知识点2\/知识点1\/三角函数图象的对称性","testType":5,"pizhuPicPath":"","userAnswerId":"402823a856fc38ef0156fc6ad5b702ef","goodAnswer":""},{"analyze":"","answer":"A","answerPic":"","judge":0,"paperLibId":3,"stuAnswer":"C","workContent":"<p>二叉树的前序遍历序列中，任意一个结点均处在其子树结点的前面，这句话为（）<br \/><\/p>","workId":"4028d881573c988c01573ca07cae00d8","knowlePoint":"知识点：01Java语言概述\/01java概述\/01java的特点和应用","testType":5,"pizhuPicPath":"","userAnswerId":"402883bb573fd50601573fe5a52200f7","goodAnswer":"我打到"},{"analyze":"","answer":"3.0","answerPic":"","judge":0,"paperLibId":6,"stuAnswer":"","workContent":"<p><span style=\"font-family: 'Times New Roman'\">已知函数：y=sinx，将其图象上所有点的横坐标缩短为原来的，再将其沿着横轴向右平移个单位，得到函数y=f(x)的部分图象如图，A为原函数图象的最高点，B，C为图象与x轴的交点，D为图象与y轴的交点，DE为点D在y轴右侧的第一横坐标，EF为f(x)的一条对称轴，且△DEF与△ABC的面积相等，又AC(6，0)，则f（1）的值为 </span><\/p>","workId":"402823a856fc38ef0156fc6ab2ea00df","knowlePoint":"知识点：知识点2\/知识点1\/三角函数图象的对称性","testType":5,"pizhuPicPath":"","userAnswerId":"402823a856fc38ef0156fc6ae6c5010a","goodAnswer":""},{"analyze":"","answer":"ABCD","answerPic":"","judge":0,"paperLibId":0,"stuAnswer":"","workContent":"<p>下列哪些语句在<strong>循环结构中</strong>：()<br \/><\/p>","workId":"402883bb573fd4a501573fe0afce00f9","knowlePoint":"知识点：知识点2\/知识点一\/01","testType":2,"pizhuPicPath":"","userAnswerId":"402883bb573fd4a501573fe466a3011f","goodAnswer":"撒法"},{"analyze":"","answer":"ABCD","answerPic":"","judge":0,"paperLibId":0,"stuAnswer":"","workContent":"<p>下列哪些语句在<strong>循环结构中</strong>：()<br \/><\/p>","workId":"402883bb573fd4a501573fe0afce00f9","knowlePoint":"知识点：知识点2\/知识点一\/01","testType":2,"pizhuPicPath":"","userAnswerId":"402883bb573fd4a501573fe46ce70120","goodAnswer":"撒法"}]
     */


    private List<OnlineJobBean> dataList;

    /**
     * Returns the stored list reference itself, which is null until setDataList has been called.
     */
    public List<OnlineJobBean> getDataList() {
        return dataList;
    }

    /**
     * Keeps the caller's list reference without copying, so later changes by the caller show up
     * here.
     */
    public void setDataList(List<OnlineJobBean> dataList) {
        this.dataList = dataList;
    }


}
