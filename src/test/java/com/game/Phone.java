package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs the game's MIDlet in MicroEmulator, headless, in the test's JVM, and plays it with keys
 * the way the phone hands them to the screen.
 */
final class Phone {
   static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, SELECT = -5, LEFT_SOFT = -6, RIGHT_SOFT = -7;
   private static GameScreen screen;

   /** Starts the MIDlet afresh, at its splash, with no save and sound off. */
   static GameScreen start() throws Exception {
      if (screen != null && screen.running) {
         GameState.exitApp(true);
      }
      MusicPlayer.soundEnabled = 0;
      Headless.main(new String[]{"--rms", "memory", "--appclassloader", "system", "--propertiesjad", "src/main/jad/MANIFEST.MF", "com.game.GameState"});
      waitFor("the game screen", new Condition() {
         boolean holds() {
            Object current = MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
            return current instanceof GameScreen;
         }
      });
      screen = (GameScreen)MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
      return screen;
   }

   /** A new title at its logo, with no save: the game started and past its splash (sound off) once. */
   static MainCanvas title() throws Exception {
      if (screen == null || !screen.running) {
         start();
         while (GameState.screenId == 0) {
            press(RIGHT_SOFT);
            Thread.sleep(50);
         }
      }
      deleteSave();
      final MainCanvas old = screen.title;
      GameState.screenId = 8;
      waitFor("a new title", new Condition() {
         boolean holds() {
            return screen.title != null && screen.title != old;
         }
      });
      return screen.title;
   }

   /** Play after 开始游戏 on a new title. */
   static void play() throws Exception {
      title();
      press(SELECT, SELECT);
      tick();
   }

   static void deleteSave() {
      try {
         RecordStore.deleteRecordStore(GameConfig.saveName);
      } catch (Exception noSave) {
      }
   }

   static GameScreen screen() {
      return screen;
   }

   static void press(int... keys) {
      for (int i = 0; i < keys.length; ++i) {
         screen.keyPressed(keys[i]);
      }
   }

   static void tick() {
      screen.tick();
   }

   /** Paints one frame, as the screen's thread does, and returns it. */
   static Image frame() {
      Image image = Image.createImage(GameConfig.screenWidth, GameConfig.screenHeight);
      screen.paint(image.getGraphics());
      return image;
   }

   static int color(Image image, int x, int y) {
      int[] pixel = new int[1];
      image.getRGB(pixel, 0, 1, x, y, 1, 1);
      return pixel[0] & 0xffffff;
   }

   /** Which of the rows, from top down, each height tall, the frame shows in the selection red; -1 for none. */
   static int redRow(int top, int height, int rows) {
      Image frame = frame();
      for (int row = 0; row < rows; ++row) {
         if (shows(frame, 0, top + row * height, GameConfig.screenWidth, height, 16728128)) {
            return row;
         }
      }
      return -1;
   }

   /**
    * Whether a pixel in the rectangle shows the colour: the colour itself, or a shade of it as the
    * edges of smoothed text are drawn.
    */
   static boolean shows(Image image, int x, int y, int width, int height, int color) {
      for (int row = y; row < y + height; ++row) {
         for (int column = x; column < x + width; ++column) {
            if (shade(color(image, column, row)) == shade(color)) {
               return true;
            }
         }
      }
      return false;
   }

   /** The colour scaled up to full brightness and rounded to 32 steps a channel; -1 for dark. */
   private static int shade(int color) {
      int red = color >> 16 & 0xff, green = color >> 8 & 0xff, blue = color & 0xff;
      int bright = Math.max(red, Math.max(green, blue));
      if (bright < 0x90) {
         return -1;
      }
      return (red * 31 / bright) << 10 | (green * 31 / bright) << 5 | blue * 31 / bright;
   }

   abstract static class Condition {
      abstract boolean holds();
   }

   static void waitFor(String what, Condition condition) throws InterruptedException {
      for (int i = 0; i < 200; ++i) {
         if (condition.holds()) {
            return;
         }
         Thread.sleep(50);
      }
      throw new AssertionError("timed out waiting for " + what);
   }
}
