/*
 * Three private-message operation names, for the session list, chat history and sending, each
 * value equal to its field name.
 */
package com.jalrolix.telmedex.api.manage;

public interface PrivateLetterApi {
    /**
     * 加载会话列表
     */
    String getMessageSeesionPage = "getMessageSeesionPage";
    /**
     * 加载聊天信息
     */
    String getMessageSendInfoPage = "getMessageSendInfoPage";
    /**
     * 发信息
     */
    String sentMessage = "sentMessage";


}
