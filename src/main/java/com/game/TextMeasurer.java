package com.game;

/** Measures text in GameConfig.font for the boxes that are sized to their message. */
public final class TextMeasurer {
   private static final TextMeasurer instance = new TextMeasurer();

   public static TextMeasurer getInstance() {
      return instance;
   }

   public final int stringWidth(String text) {
      return GameConfig.font.stringWidth(text);
   }
}
