package com.game;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Image loading, text wrapping and text drawing in GameConfig.font. The drawing methods also take
 * VCENTER, which Graphics.drawString refuses, by moving the text up half a line.
 */
public final class GraphicsUtil {
   /** Returns null, after printing why, when the image cannot be read. */
   public static Image loadImage(String path) {
      try {
         return Image.createImage(path);
      } catch (IOException e) {
         e.printStackTrace();
         return null;
      }
   }

   /**
    * Breaks text into lines no wider than width, character by character. 'N' ends a line and is not
    * shown.
    */
   public static String[] wrapText(String text, int width, Font font) {
      Vector lines = new Vector();
      StringBuffer line = new StringBuffer();
      for (int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if (c == 'N' || line.length() > 0 && font.stringWidth(line.toString() + c) > width) {
            lines.addElement(line.toString());
            line.setLength(0);
         }
         if (c != 'N') {
            line.append(c);
         }
      }
      if (line.length() > 0) {
         lines.addElement(line.toString());
      }
      String[] result = new String[lines.size()];
      lines.copyInto(result);
      return result;
   }

   public static String[] splitText(String text, int width) {
      return wrapText(text, width, GameConfig.font);
   }

   public static void drawString(Graphics graphics, String text, int x, int y, int anchor) {
      graphics.setFont(GameConfig.font);
      if ((anchor & Graphics.VCENTER) != 0) {
         anchor = anchor & ~Graphics.VCENTER | Graphics.TOP;
         y -= GameConfig.font.getHeight() >> 1;
      }
      graphics.drawString(text, x, y, anchor);
   }

   public static void drawText(Graphics graphics, String text, int x, int y, int anchor) {
      drawString(graphics, text, x, y, anchor);
   }

   public static void drawLabel(Graphics graphics, String text, int x, int y, int anchor) {
      drawString(graphics, text, x, y, anchor);
   }

   public static void drawColorString(String text, int x, int y, int anchor, int color, Graphics graphics) {
      graphics.setColor(color);
      drawString(graphics, text, x, y, anchor);
   }

   /** Draws lines 20 px apart from (x, y) down, those that fit in width by height. */
   public static void drawLines(Graphics graphics, String[] lines, int x, int y, int width, int height) {
      graphics.setClip(x, y, width, height);
      for (int i = 0; i < lines.length; ++i) {
         drawString(graphics, lines[i], x, y + i * 20, Graphics.TOP | Graphics.LEFT);
      }
      graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
   }

   /**
    * Draws value with digits cut from a strip that holds 0 to 9 side by side, each digitWidth by
    * digitHeight. The anchor places the whole number as it would an image.
    */
   public static void drawNumber(Graphics graphics, int value, int x, int y, Image digits, int digitWidth, int digitHeight, int anchor) {
      String number = String.valueOf(value);
      int width = number.length() * digitWidth;
      if ((anchor & Graphics.HCENTER) != 0) {
         x -= width >> 1;
      } else if ((anchor & Graphics.RIGHT) != 0) {
         x -= width;
      }
      if ((anchor & Graphics.VCENTER) != 0) {
         y -= digitHeight >> 1;
      } else if ((anchor & Graphics.BOTTOM) != 0) {
         y -= digitHeight;
      }
      for (int i = 0; i < number.length(); ++i) {
         Actor.drawRegion(graphics, digits, (number.charAt(i) - '0') * digitWidth, 0, digitWidth, digitHeight, 0, x + i * digitWidth, y, Graphics.TOP | Graphics.LEFT);
      }
   }
}
