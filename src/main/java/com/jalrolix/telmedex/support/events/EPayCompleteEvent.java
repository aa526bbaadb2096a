package com.jalrolix.telmedex.support.events;

/**
 * 充值/支付完成的Event
 */
public class EPayCompleteEvent {
}
