package com.jalrolix.telmedex.support.events;

/**
 * 短信充值成功的Event
 */
public class EbagSms2Event {
}
