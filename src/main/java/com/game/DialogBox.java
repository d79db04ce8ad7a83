/*
 * Shows in-game text in three forms: a speech bubble tied to a speaking actor, a typed page on a
 * black screen, and a framed or full-screen message box. showBubble, showText, showMessage and
 * openBox prepare the text and set GameState.gameState and pauseState. Each drawBubble or drawBox
 * call then renders one frame and moves the typing cursor on by one character. handleSelect and
 * handleAdvance react to the select keys by finishing the current line, turning to the next
 * two-line page, or closing. The cursor is lineStart (first line of the page), lineOffset (0 or 1
 * within the page) and charIndex; the static clearState drops the shared text arrays.
 */
package com.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws speech bubbles, typed full-screen text and message boxes. wrappedLines and messageLines are
 * static, so all instances share the text being shown.
 */
public final class DialogBox {
   /**
    * Left edge of the bubble in screen pixels; chosen by showBubble and set back to 40 when a
    * dialog or typed page ends.
    */
   private int bubbleX = 40;
   /**
    * Vertical offset from targetY to the speaker name, set by drawBubble: -bubbleHeight + 5 when
    * the bubble sits above the tail, 30 when it sits below.
    */
   private int bubbleY;
   private int bubbleWidth = 100;
   private int bubbleHeight = 80;
   /**
    * Width that openBox turns into frameWidth; openBox sets it to 110 whenever it is given text.
    */
   private int boxWidth = 15;
   /**
    * The show methods only wrap new text while this is null, so it must be cleared by clearAll,
    * clearState or the end of a page sequence before different text can appear.
    */
   private static String[] wrappedLines;
   /**
    * Set only by showMessage; makes drawBox paint a filled full-screen page and makes
    * handleAdvance close on the first select.
    */
   private static boolean fullScreenMode = false;
   /**
    * Screen position of the bubble tail's tip: the speaker's world position minus the camera view,
    * raised by 40 pixels.
    */
   private int targetX;
   private int targetY;
   /**
    * Index of the first wrapped line on the current page; it moves in steps of 2 because a page
    * holds two lines.
    */
   private int lineStart;
   private int offsetX;
   private int offsetY;
   private int lineOffset;
   /**
    * Number of characters of the line being typed that are already shown.
    */
   private int charIndex;
   /**
    * Index of the last message line; it sets frameHeight and keeps its old value when openBox gets
    * null text.
    */
   private int lastLine;
   private String speaker;
   private Actor speakerSprite;
   private Image portrait;
   private Font font = GameConfig.font;
   private int lineSpacing;
   private static String[] messageLines;
   private int frameWidth;
   private int frameHeight;
   /**
    * True for showText pages and false for openBox boxes; drawBox and handleAdvance pick their
    * typed or framed branch by it.
    */
   private boolean typing;
   /**
    * Set once the final line of the page is fully shown; only then does a select turn the page or
    * close.
    */
   private boolean pageDone;
   private boolean compact;
   /**
    * When true, clearState sets pauseState back to 0; openBox can set it to false so that a box
    * opened without pausing leaves the pause state alone.
    */
   private static boolean resumeOnClose;

   /**
    * Places a bubble next to the speaker and pauses play. speakerType 0 means speakerId is a
    * 1-based index into GameConfig.heroes; any other value searches characters and sceneItems by
    * id.
    */
   public final void showBubble(byte speakerType, int speakerId, int portraitId, String name, String text) {
      this.lineSpacing = 20;
      if (wrappedLines == null) {
         // Wraps to bubbleWidth - 15, which is 85 pixels at the default width.
         wrappedLines = GraphicsUtil.wrapText(text, this.bubbleWidth - 15, this.font);
      }

      this.offsetX = GameConfig.camera.viewX;
      this.offsetY = GameConfig.camera.viewY;
      this.speaker = name;
      int index;
      if (speakerType != 0) {
         // Walks up to the longer of the two arrays and checks each index against both, so the
         // first id match ends the search. If nothing matches, targetX and targetY keep their
         // values from the previous bubble.
         for(index = 0; index < (GameConfig.characters.length > GameConfig.sceneItems.length ? GameConfig.characters.length : GameConfig.sceneItems.length); ++index) {
            if (index < GameConfig.characters.length && GameConfig.characters[index].id == speakerId) {
               this.targetX = GameConfig.characters[index].x - this.offsetX;
               this.targetY = GameConfig.characters[index].y - this.offsetY - 40;
               break;
            }

            if (index < GameConfig.sceneItems.length && GameConfig.sceneItems[index].id == speakerId) {
               this.targetX = GameConfig.sceneItems[index].x - this.offsetX;
               this.targetY = GameConfig.sceneItems[index].y - this.offsetY - 40;
               break;
            }
         }
      } else {
         // speakerId must be at least 1 here because it is used as a 1-based hero index.
         this.targetX = GameConfig.heroes[speakerId - 1].x - this.offsetX;
         this.targetY = GameConfig.heroes[speakerId - 1].y - this.offsetY - 40;
      }

      // First guess at the left edge from the tail position. Example: targetX 50 gives 5, 120
      // gives 40 and 200 gives 60.
      if (this.targetX <= 70) {
         this.bubbleX = 5;
      } else if (this.targetX >= 170) {
         this.bubbleX = 60;
      } else {
         this.bubbleX = 40;
      }

      // Every branch leaves compact false; only portraitId 0 clears the portrait.
      if (portraitId > 0 && portraitId <= 3) {
         this.compact = false;
      } else if (portraitId == 0) {
         this.compact = false;
         this.portrait = null;
      } else {
         this.compact = false;
      }

      // One wrapped line needs a 50-pixel bubble; anything longer gets 70 pixels, room for the two
      // lines of a page.
      if (wrappedLines.length == 1) {
         this.bubbleHeight = 50;
      } else {
         this.bubbleHeight = 70;
      }

      // Keeps the tail under the bubble. Example: targetX 200 with bubbleX 60 and width 100 is
      // past 160, so the bubble is pushed to screenWidth - 110. A tail at or left of the left edge
      // moves the bubble to 5.
      if (this.targetX > this.bubbleX + this.bubbleWidth) {
         this.bubbleX = GameConfig.screenWidth - this.bubbleWidth - 10;
      } else if (this.targetX <= this.bubbleX) {
         this.bubbleX = 5;
      }

      // These GameState values stay set until clearAll puts them back to 0 and 1.
      GameState.pauseState = 2;
      GameState.gameState = 2;
   }

   /**
    * Draws the outline, speaker name and partly typed text, then moves the typing cursor on by one
    * character. Because of that step, this must be called once per frame for the text to finish
    * typing.
    */
   public final void drawBubble(Graphics graphics) {
      graphics.setFont(this.font);
      // The bubble goes above the tail when it fits on screen; otherwise it is drawn below.
      // Example: targetY 30 with height 50 gives -20, so the box starts at targetY + 28 = 58. The
      // bottom edge is left open from targetX - 1 to targetX + 8, and the two tail lines fill that
      // gap.
      if (this.targetY - this.bubbleHeight >= 0) {
         graphics.setColor(16777215);
         graphics.drawLine(this.bubbleX, this.targetY - this.bubbleHeight, this.bubbleWidth + this.bubbleX, this.targetY - this.bubbleHeight);
         graphics.drawLine(this.bubbleX, this.targetY, this.targetX - 1, this.targetY);
         graphics.drawLine(this.targetX + 8, this.targetY, this.bubbleX + this.bubbleWidth, this.targetY);
         graphics.drawLine(this.bubbleX + this.bubbleWidth, this.targetY - this.bubbleHeight, this.bubbleX + this.bubbleWidth, this.targetY);
         graphics.drawLine(this.bubbleX, this.targetY - this.bubbleHeight, this.bubbleX, this.targetY);
         graphics.drawLine(this.targetX, this.targetY, this.targetX, this.targetY + 14);
         graphics.drawLine(this.targetX, this.targetY + 14, this.targetX + 8, this.targetY);
         this.bubbleY = -this.bubbleHeight + 5;
      } else {
         graphics.setColor(16777215);
         graphics.drawLine(this.bubbleX, this.targetY + 28 + this.bubbleHeight, this.bubbleWidth + this.bubbleX, this.targetY + 28 + this.bubbleHeight);
         graphics.drawLine(this.bubbleX + this.bubbleWidth, this.targetY + 28, this.bubbleX + this.bubbleWidth, this.targetY + 28 + this.bubbleHeight);
         graphics.drawLine(this.bubbleX, this.targetY + 28, this.targetX - 1, this.targetY + 28);
         graphics.drawLine(this.targetX + 8, this.targetY + 28, this.bubbleX + this.bubbleWidth, this.targetY + 28);
         graphics.drawLine(this.bubbleX, this.targetY + 28, this.bubbleX, this.targetY + 28 + this.bubbleHeight);
         graphics.drawLine(this.targetX, this.targetY + 14, this.targetX, this.targetY + 28);
         graphics.drawLine(this.targetX + 1, this.targetY + 15, this.targetX + 8, this.targetY + 28);
         this.bubbleY = 30;
      }

      GraphicsUtil.drawColorString(this.speaker, this.bubbleX + 2, this.targetY + this.bubbleY, 20, 16561991, graphics);
      // On the first line of a page only the typed part is shown; on the second line the first
      // line is drawn whole above it.
      if (this.lineOffset == 0) {
         this.drawColoredText(graphics, this.font, wrappedLines[this.lineStart].substring(0, this.charIndex), 16777215, this.bubbleX + 2, this.targetY + this.bubbleY + 20);
      } else {
         this.drawColoredText(graphics, this.font, wrappedLines[this.lineStart], 16777215, this.bubbleX + 2, this.targetY + this.bubbleY + 20);
         this.drawColoredText(graphics, this.font, wrappedLines[this.lineStart + 1].substring(0, this.charIndex), 16777215, this.bubbleX + 2, this.targetY + this.bubbleY + 20 + this.lineSpacing);
      }

      // Shows one more character until the whole line is visible. Example: for a 3-character line
      // charIndex goes 1, 2, 3 on successive frames; on the next frame 3 <= 2 fails and the cursor
      // moves to the next line.
      if (this.charIndex <= wrappedLines[this.lineStart + this.lineOffset].length() - 1) {
         ++this.charIndex;
         // an "R" marker is followed by one digit, which is skipped as well
         if (this.lineOffset == 0 && wrappedLines[this.lineStart].substring(this.charIndex - 1, this.charIndex).equals("R")) {
            Integer.parseInt(wrappedLines[this.lineStart].substring(this.charIndex, this.charIndex + 1));
            ++this.charIndex;
         }

         if (this.lineOffset == 1 && wrappedLines[this.lineStart + 1].substring(this.charIndex - 1, this.charIndex).equals("R")) {
            Integer.parseInt(wrappedLines[this.lineStart + 1].substring(this.charIndex, this.charIndex + 1));
            ++this.charIndex;
         }
      } else {
         // Moves on to the page's second line if one exists. Otherwise it stays on the last line
         // and marks the page done. Example: with 3 lines and lineStart 2, lineOffset becomes 1
         // and 3 is past index 2, so it goes back to 0 and pageDone is set.
         ++this.lineOffset;
         if (this.lineOffset <= 1 && this.lineStart + this.lineOffset <= wrappedLines.length - 1) {
            this.charIndex = 0;
            return;
         }

         --this.lineOffset;
         this.pageDone = true;
      }

   }

   /**
    * Ends a bubble dialog: drops the wrapped text and speaker data, unlocks dialogs and gives
    * control back with gameState 1 and pauseState 0.
    */
   public final void clearAll() {
      wrappedLines = null;
      // A locked close skips handleSelect's reset, so the next dialog must not start mid-text.
      this.lineOffset = 0;
      this.lineStart = 0;
      this.charIndex = 0;
      this.pageDone = false;
      this.speaker = null;
      this.speakerSprite = null;
      this.portrait = null;
      GameState.dialogLocked = false;
      GameState.pauseState = 0;
      GameState.gameState = 1;
   }

   /**
    * Only the select keys act. While dialogs are locked, a press closes the bubble at once through
    * clearAll.
    */
   public final void handleSelect(int keyCode) {
      switch(keyCode) {
         case -5:
         case Canvas.KEY_NUM5:
            if (!GameState.dialogLocked) {
               // A press while a line is still typing jumps charIndex to the line's last
               // character, and the next drawBubble completes it.
               if (this.charIndex <= wrappedLines[this.lineStart + this.lineOffset].length() - 1) {
                  this.charIndex = wrappedLines[this.lineStart + this.lineOffset].length() - 1;
                  return;
               }

               // Between the first line finishing and drawBubble moving on, the page is not yet
               // done, so the press is ignored.
               if (!this.pageDone) {
                  return;
               }

               this.pageDone = false;
               // More lines remain after the current one, so the next two-line page is shown.
               // Example: with 5 lines, lineStart 0 and lineOffset 1 give 1 < 4, so lineStart
               // becomes 2; at lineStart 4, 4 < 4 fails and the dialog ends.
               if (this.lineStart + this.lineOffset < wrappedLines.length - 1) {
                  this.lineStart += 2;
                  this.lineOffset = 0;
                  this.charIndex = 0;
                  return;
               }

               // Last page: reset the cursor and bubble position, then fall through to clearAll.
               this.lineOffset = 0;
               this.lineStart = 0;
               this.charIndex = 0;
               wrappedLines = null;
               this.bubbleX = 40;
            }

            this.clearAll();
         default:
      }
   }

   /**
    * Starts a typed page that drawBox draws on a black screen, wrapped at the bubble width like
    * showBubble. Closing through clearState will unpause.
    */
   public final void showText(String text) {
      this.typing = true;
      if (wrappedLines == null) {
         wrappedLines = GraphicsUtil.wrapText(text, this.bubbleWidth - 15, this.font);
      }

      resumeOnClose = true;
      GameState.gameState = 6;
      GameState.pauseState = 2;
   }

   /**
    * Replaces the message text on every call, unlike the typed text, and wraps it at 165 pixels
    * for the full-screen page.
    */
   public static void showMessage(String text) {
      fullScreenMode = true;
      resumeOnClose = true;
      messageLines = GraphicsUtil.wrapText(text, 165, GameConfig.font);
      GameState.gameState = 6;
      GameState.pauseState = 2;
   }

   /**
    * Opens a centered framed box. Null text reuses the previous messageLines and lastLine; pause
    * false also leaves pauseState untouched when the box later closes.
    */
   public final void openBox(String text, boolean pause) {
      resumeOnClose = pause;
      this.typing = false;
      fullScreenMode = false;
      if (text != null) {
         messageLines = GraphicsUtil.wrapText(text, 110, GameConfig.font);
         this.boxWidth = 110;
         this.lastLine = messageLines.length - 1;
      }

      // Rounds the width down to tens and adds a 20-pixel margin. Example: 110 gives 110 / 10 * 10
      // + 20 = 130, and three lines give lastLine 2 and a height of 25 + 40 = 65.
      this.frameWidth = this.boxWidth / 10 * 10 + 20;
      this.frameHeight = 25 + this.lastLine * 20;
      GameState.gameState = 6;
      if (pause) {
         GameState.pauseState = 2;
      }

   }

   /**
    * Draws whichever box is open: the full-screen message, the framed box, or the typed page. The
    * typed page also advances its cursor the way drawBubble does, but without skipping R markers.
    */
   public final void drawBox(Graphics graphics) {
      graphics.setFont(GameConfig.font);
      if (fullScreenMode) {
         graphics.setColor(16728128);
         graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
         graphics.setColor(16777215);
         GraphicsUtil.drawLines(graphics, messageLines, 45, 30, 210, 200);
      } else {
         if (!this.typing) {
            graphics.setColor(16777215);
            // The subtraction binds before the shift, so the frame is horizontally centered; its
            // top sits at half the screen height.
            graphics.drawRect(GameConfig.screenWidth - this.frameWidth >> 1, GameConfig.screenHeight / 2, this.frameWidth, this.frameHeight);

            for(int line = 0; line < messageLines.length; ++line) {
               // Each line is centered on the screen, 20 pixels below the previous one and
               // starting 3 pixels under the frame top.
               GraphicsUtil.drawColorString(messageLines[line], GameConfig.screenWidth >> 1, GameConfig.screenHeight / 2 + 3 + 20 * line, 17, 16777215, graphics);
            }

            return;
         }

         graphics.setColor(0, 0, 0);
         graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
         if (this.lineOffset == 0) {
            // Typed lines sit at y 130 and 150, with the same first-line and second-line split as
            // the bubble.
            GraphicsUtil.drawColorString(wrappedLines[this.lineStart].substring(0, this.charIndex), 10, 130, 20, 16777215, graphics);
         } else {
            GraphicsUtil.drawColorString(wrappedLines[this.lineStart], 10, 130, 20, 16777215, graphics);
            GraphicsUtil.drawColorString(wrappedLines[this.lineStart + 1].substring(0, this.charIndex), 10, 150, 20, 16777215, graphics);
         }

         if (this.charIndex <= wrappedLines[this.lineStart + this.lineOffset].length() - 1) {
            ++this.charIndex;
         } else {
            ++this.lineOffset;
            if (this.lineOffset <= 1 && this.lineStart + this.lineOffset <= wrappedLines.length - 1) {
               this.charIndex = 0;
               return;
            }

            --this.lineOffset;
            this.pageDone = true;
         }

      }
   }

   /**
    * Select handling for boxes opened by showText, showMessage or openBox. Framed boxes and
    * full-screen messages close on the first press; typed pages go through the same finish-line,
    * wait, turn-page steps as handleSelect but close through clearState.
    */
   public final void handleAdvance(int keyCode) {
      switch(keyCode) {
         case -5:
         case Canvas.KEY_NUM5:
            if (!this.typing || fullScreenMode) {
               clearState();
               return;
            }

            if (this.charIndex <= wrappedLines[this.lineStart + this.lineOffset].length() - 1) {
               this.charIndex = wrappedLines[this.lineStart + this.lineOffset].length() - 1;
               return;
            }

            // Pressed while the page's first line is done but the cursor has not moved on yet:
            // nothing happens.
            if (this.pageDone) {
               this.pageDone = false;
               if (this.lineStart + this.lineOffset < wrappedLines.length - 1) {
                  this.lineStart += 2;
                  this.lineOffset = 0;
                  this.charIndex = 0;
                  return;
               }

               this.lineOffset = 0;
               this.lineStart = 0;
               this.charIndex = 0;
               wrappedLines = null;
               this.bubbleX = 40;
               clearState();
               return;
            }
         default:
      }
   }

   /**
    * Closes any box or typed page: drops both shared text arrays and returns gameState to 1.
    * pauseState goes back to 0 only if resumeOnClose was set; the instance cursor fields are left
    * as they are.
    */
   public static void clearState() {
      messageLines = null;
      fullScreenMode = false;
      wrappedLines = null;
      if (resumeOnClose) {
         GameState.pauseState = 0;
      }

      GameState.gameState = 1;
   }

   // '&' and '~' switch to a highlight color, '/' restores the base color
   private void drawColoredText(Graphics graphics, Font textFont, String text, int color, int x, int y) {
      graphics.setColor(color);
      boolean hasMarkers;
      int scan = 0;

      while(true) {
         // First pass only looks for a marker; plain text is then drawn with one drawString call.
         if (scan >= text.length()) {
            hasMarkers = false;
            break;
         }

         if (text.charAt(scan) == '&' || text.charAt(scan) == '~' || text.charAt(scan) == '/') {
            hasMarkers = true;
            break;
         }

         ++scan;
      }

      if (hasMarkers) {
         // One single-character buffer per character, so each can be drawn on its own.
         StringBuffer[] chars = new StringBuffer[text.length()];

         for(int index = 0; index < chars.length; ++index) {
            chars[index] = new StringBuffer();
         }

         int length = text.length();

         for(int index = 0; index < length; ++index) {
            chars[index].append(text.charAt(index));
         }

         int drawX = x;

         // Characters are drawn one by one, moving right by the font's width for each character;
         // marker characters change the color and take no space. A highlight lasts until '/' or
         // the end of the string, and each call starts again from the base color.
         for(int index = 0; index < length; ++index) {
            if (chars[index].toString().equals("&") || chars[index].toString().equals("~") || chars[index].toString().equals("/")) {
               if (chars[index].toString().equals("&")) {
                  graphics.setColor(-12862209);
               } else if (chars[index].toString().equals("~")) {
                  graphics.setColor(318973);
               } else if (chars[index].toString().equals("/")) {
                  graphics.setColor(color);
               }
            } else {
               graphics.drawString(chars[index].toString(), drawX, y, 20);
               drawX += textFont.charWidth(chars[index].charAt(0));
            }
         }

         return;
      }

      graphics.drawString(text, x, y, 20);
   }
}
