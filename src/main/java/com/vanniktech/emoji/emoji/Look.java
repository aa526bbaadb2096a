/*
 * A fixed table of Emoji values built when the class is initialized and exposed as the DATA array.
 * The class holds no other state and cannot be instantiated. Each entry comes from a Unicode value
 * through one of two Emoji factories. The array keeps the order written in the source, and that is
 * the order callers get when they iterate or index it.
 */
package com.vanniktech.emoji.emoji;

/**
 * Declared final with a private constructor that throws, so Look is only a holder for the static
 * DATA table. Nothing can subclass it, and outside code cannot create an instance, whether by
 * calling the constructor directly or by reflection.
 */
public final class Look {
  public static final Emoji[] DATA = {
          Emoji.fromCodePoint(0x1F600), Emoji.fromCodePoint(0x1F62C), Emoji.fromCodePoint(0x1F601),
          Emoji.fromCodePoint(0x1F602), Emoji.fromCodePoint(0x1F603), Emoji.fromCodePoint(0x1F604),
          Emoji.fromCodePoint(0x1F605), Emoji.fromCodePoint(0x1F606), Emoji.fromCodePoint(0x1F607),
          Emoji.fromCodePoint(0x1F609), Emoji.fromCodePoint(0x1F60A), Emoji.fromCodePoint(0x1F642),
          Emoji.fromCodePoint(0x1F643), Emoji.fromChar('\u263a'), Emoji.fromCodePoint(0x1F60B),
          Emoji.fromCodePoint(0x1F60C), Emoji.fromCodePoint(0x1F60D), Emoji.fromCodePoint(0x1F618),
          Emoji.fromCodePoint(0x1F617), Emoji.fromCodePoint(0x1F619), Emoji.fromCodePoint(0x1F61A),
          Emoji.fromCodePoint(0x1F61C), Emoji.fromCodePoint(0x1F61D), Emoji.fromCodePoint(0x1F61B),
          Emoji.fromCodePoint(0x1F911), Emoji.fromCodePoint(0x1F913), Emoji.fromCodePoint(0x1F60E),
          Emoji.fromCodePoint(0x1F917), Emoji.fromCodePoint(0x1F60F), Emoji.fromCodePoint(0x1F636),
          Emoji.fromCodePoint(0x1F610), Emoji.fromCodePoint(0x1F611), Emoji.fromCodePoint(0x1F612),
          Emoji.fromCodePoint(0x1F644), Emoji.fromCodePoint(0x1F914), Emoji.fromCodePoint(0x1F633),
          Emoji.fromCodePoint(0x1F61E), Emoji.fromCodePoint(0x1F61F), Emoji.fromCodePoint(0x1F620),
          Emoji.fromCodePoint(0x1F621), Emoji.fromCodePoint(0x1F614), Emoji.fromCodePoint(0x1F615),
          Emoji.fromCodePoint(0x1F641), Emoji.fromChar('\u2639'), Emoji.fromCodePoint(0x1F623),
          Emoji.fromCodePoint(0x1F616), Emoji.fromCodePoint(0x1F62B), Emoji.fromCodePoint(0x1F629),
          Emoji.fromCodePoint(0x1F624), Emoji.fromCodePoint(0x1F62E), Emoji.fromCodePoint(0x1F631),
          Emoji.fromCodePoint(0x1F628), Emoji.fromCodePoint(0x1F630), Emoji.fromCodePoint(0x1F62F),
          Emoji.fromCodePoint(0x1F626), Emoji.fromCodePoint(0x1F627), Emoji.fromCodePoint(0x1F622),
          Emoji.fromCodePoint(0x1F625), Emoji.fromCodePoint(0x1F62A), Emoji.fromCodePoint(0x1F613),
          Emoji.fromCodePoint(0x1F62D), Emoji.fromCodePoint(0x1F635), Emoji.fromCodePoint(0x1F632),
          Emoji.fromCodePoint(0x1F910), Emoji.fromCodePoint(0x1F637), Emoji.fromCodePoint(0x1F912),
          Emoji.fromCodePoint(0x1F915), Emoji.fromCodePoint(0x1F634), Emoji.fromCodePoint(0x1F4A4),
          Emoji.fromCodePoint(0x1F4A9), Emoji.fromCodePoint(0x1F608), Emoji.fromCodePoint(0x1F47F),
          Emoji.fromCodePoint(0x1F479), Emoji.fromCodePoint(0x1F47A), Emoji.fromCodePoint(0x1F480),
          Emoji.fromCodePoint(0x1F47B), Emoji.fromCodePoint(0x1F47D), Emoji.fromCodePoint(0x1F916),
          Emoji.fromCodePoint(0x1F63A), Emoji.fromCodePoint(0x1F638), Emoji.fromCodePoint(0x1F639),
          Emoji.fromCodePoint(0x1F63B), Emoji.fromCodePoint(0x1F63C), Emoji.fromCodePoint(0x1F63D),
          Emoji.fromCodePoint(0x1F640), Emoji.fromCodePoint(0x1F63F), Emoji.fromCodePoint(0x1F63E),
          Emoji.fromCodePoint(0x1F64C), Emoji.fromCodePoint(0x1F44F), Emoji.fromCodePoint(0x1F44B),
          Emoji.fromCodePoint(0x1F44D), Emoji.fromCodePoint(0x1F44E), Emoji.fromCodePoint(0x1F44A),
          Emoji.fromChar('\u270a'), Emoji.fromChar('\u270c'), Emoji.fromCodePoint(0x1F44C),
          Emoji.fromChar('\u270b'), Emoji.fromCodePoint(0x1F450), Emoji.fromCodePoint(0x1F4AA),
          Emoji.fromCodePoint(0x1F64F), Emoji.fromChar('\u261d'), Emoji.fromCodePoint(0x1F446),
          Emoji.fromCodePoint(0x1F447), Emoji.fromCodePoint(0x1F448), Emoji.fromCodePoint(0x1F449),
          Emoji.fromCodePoint(0x1F595), Emoji.fromCodePoint(0x1F590), Emoji.fromCodePoint(0x1F918),
          Emoji.fromCodePoint(0x1F596), Emoji.fromChar('\u270d'), Emoji.fromCodePoint(0x1F485),
          Emoji.fromCodePoint(0x1F444), Emoji.fromCodePoint(0x1F445), Emoji.fromCodePoint(0x1F442),
          Emoji.fromCodePoint(0x1F443), Emoji.fromCodePoint(0x1F441), Emoji.fromCodePoint(0x1F440),
          Emoji.fromCodePoint(0x1F464), Emoji.fromCodePoint(0x1F465), Emoji.fromCodePoint(0x1F5E3),
          Emoji.fromCodePoint(0x1F476), Emoji.fromCodePoint(0x1F466), Emoji.fromCodePoint(0x1F467),
          Emoji.fromCodePoint(0x1F468), Emoji.fromCodePoint(0x1F469), Emoji.fromCodePoint(0x1F471),
          Emoji.fromCodePoint(0x1F474), Emoji.fromCodePoint(0x1F475), Emoji.fromCodePoint(0x1F472),
          Emoji.fromCodePoint(0x1F473), Emoji.fromCodePoint(0x1F46E), Emoji.fromCodePoint(0x1F477),
          Emoji.fromCodePoint(0x1F482), Emoji.fromCodePoint(0x1F575), Emoji.fromCodePoint(0x1F385),
          Emoji.fromCodePoint(0x1F47C), Emoji.fromCodePoint(0x1F478), Emoji.fromCodePoint(0x1F470),
          Emoji.fromCodePoint(0x1F6B6), Emoji.fromCodePoint(0x1F3C3), Emoji.fromCodePoint(0x1F483),
          Emoji.fromCodePoint(0x1F46F), Emoji.fromCodePoint(0x1F46B), Emoji.fromCodePoint(0x1F46C),
          Emoji.fromCodePoint(0x1F46D), Emoji.fromCodePoint(0x1F647), Emoji.fromCodePoint(0x1F481),
          Emoji.fromCodePoint(0x1F645), Emoji.fromCodePoint(0x1F646), Emoji.fromCodePoint(0x1F64B),
          Emoji.fromCodePoint(0x1F64E), Emoji.fromCodePoint(0x1F64D), Emoji.fromCodePoint(0x1F487),
          Emoji.fromCodePoint(0x1F486), Emoji.fromCodePoint(0x1F491), Emoji.fromCodePoint(0x1F48F),
          Emoji.fromCodePoint(0x1F46A), Emoji.fromCodePoint(0x1F45A), Emoji.fromCodePoint(0x1F455),
          Emoji.fromCodePoint(0x1F456), Emoji.fromCodePoint(0x1F454), Emoji.fromCodePoint(0x1F457),
          Emoji.fromCodePoint(0x1F459), Emoji.fromCodePoint(0x1F458), Emoji.fromCodePoint(0x1F484),
          Emoji.fromCodePoint(0x1F48B), Emoji.fromCodePoint(0x1F463), Emoji.fromCodePoint(0x1F460),
          Emoji.fromCodePoint(0x1F461), Emoji.fromCodePoint(0x1F462), Emoji.fromCodePoint(0x1F45E),
          Emoji.fromCodePoint(0x1F45F), Emoji.fromCodePoint(0x1F452), Emoji.fromCodePoint(0x1F3A9),
          Emoji.fromCodePoint(0x1F393), Emoji.fromCodePoint(0x1F451), Emoji.fromChar('\u26d1'),
          Emoji.fromChar('\ue43a'), Emoji.fromCodePoint(0x1F45D), Emoji.fromCodePoint(0x1F45B),
          Emoji.fromCodePoint(0x1F45C), Emoji.fromCodePoint(0x1F4BC), Emoji.fromCodePoint(0x1F453),
          Emoji.fromCodePoint(0x1F576), Emoji.fromCodePoint(0x1F48D), Emoji.fromCodePoint(0x1F302)
  };

  /**
   * The constructor is private, so only code inside Look could call it, and its body makes even
   * that call fail.
   */
  private Look() {
    // AssertionError is an Error rather than an Exception, so catch (Exception) blocks around a
    // reflective call do not swallow it.
    throw new AssertionError("No instances.");
  }

}
