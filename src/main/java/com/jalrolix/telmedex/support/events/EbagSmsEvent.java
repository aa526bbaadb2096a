package com.jalrolix.telmedex.support.events;

/**
 * 短信充值页的Event
 */
public class EbagSmsEvent {
}
