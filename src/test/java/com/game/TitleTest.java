/*
 * Drives the game through the Phone helpers (start, title, press, frame, waitFor, colour probes)
 * and checks the splash, the title's logo and menu states, and the music player. The tests share
 * static game state, chiefly GameState.screenId, MusicPlayer.soundEnabled and the title canvas's
 * state, so each test reaches its screen by a fixed key sequence from the logo. As the tests show,
 * title state 0 is the logo, 1 the menu, 2 help, 3 about, 4 settings and 6 the exit question, on a
 * menu of seven entries.
 */
package com.game;

import static com.game.Phone.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.microedition.lcdui.Image;

import org.junit.Test;

/** Jobs 1 to 10 and 20: the splash, the title and its menu, and the music player. */
public class TitleTest {
   /**
    * Packed RGB ints, compared with pixels read by color and shows.
    */
   private static final int GREEN = 42576, WHITE = 16777215;

   /** The entry of the title menu drawn in red, or -1. */
   private static int selectedEntry() {
      // Menu rows start at y 52 and are 14 pixels tall, so entry 2 spans y 80 to 93, the band
      // checked green below.
      return redRow(52, 14, 7);
   }

   /** Waits through the splash's first frame, pressing key, until the sound question takes one. */
   private static void answerSoundQuestion(int key, int soundBefore) throws InterruptedException {
      // Each pass checks that the splash is still up and that key 48 leaves the flag alone; the
      // sleep lets the splash thread advance between presses.
      while (MusicPlayer.soundEnabled == soundBefore) {
         assertEquals(0, GameState.screenId);
         // Any other key is passed over, in every stage.
         press(48);
         assertEquals(soundBefore, MusicPlayer.soundEnabled);
         press(key);
         Thread.sleep(20);
      }
   }

   @Test
   public void splashAsksForSoundThenShowsThreeFramesOnWhiteBeforeTheTitle() throws Exception {
      start();
      long asked = System.currentTimeMillis();
      answerSoundQuestion(LEFT_SOFT, 0);
      // Frame 0 stays for 20 ticks of 100 ms before the question.
      assertTrue(System.currentTimeMillis() - asked >= 1500);
      assertEquals(WHITE, color(frame(), 0, 0));
      long shown = System.currentTimeMillis();
      waitFor("the title", new Condition() {
         boolean holds() {
            return GameState.screenId == 5;
         }
      });
      // Three frames of 15 ticks each.
      assertTrue(System.currentTimeMillis() - shown >= 3500);
   }

   @Test
   public void splashRightSoftKeyTurnsSoundOff() throws Exception {
      start();
      // Starting at 1 makes the loop wait until the right soft key changes the flag to 0.
      MusicPlayer.soundEnabled = 1;
      answerSoundQuestion(RIGHT_SOFT, 1);
      assertEquals(0, MusicPlayer.soundEnabled);
   }

   @Test
   public void logoOpensTheMenuOnAnyKey() throws Exception {
      MainCanvas title = title();
      frame();
      assertEquals(0, title.state);
      press(35);
      assertEquals(1, title.state);
   }

   @Test
   public void menuWrapsBothWaysWithBothKeySetsAndColoursItsEntries() throws Exception {
      title();
      press(48);
      Image frame = frame();
      assertEquals(0, selectedEntry());
      assertTrue(shows(frame, 0, 52 + 2 * 14, GameConfig.screenWidth, 14, GREEN));
      assertTrue(shows(frame, 0, 52 + 6 * 14, GameConfig.screenWidth, 14, WHITE));
      // Both key sets move the selection: UP wraps 0 to 6 and 52 gives 5; LEFT, 50, RIGHT, 54, 54
      // then go 6, 5, 6, 0, 1.
      press(UP);
      assertEquals(6, selectedEntry());
      press(52);
      assertEquals(5, selectedEntry());
      press(DOWN, 56);
      assertEquals(0, selectedEntry());
      press(LEFT, 50, RIGHT, 54, 54);
      assertEquals(1, selectedEntry());
   }

   @Test
   public void newGameStartsPlayWithTheSceneTrack() throws Exception {
      title();
      press(48, SELECT);
      assertEquals(GameScreen.PLAY, GameState.screenId);
      assertEquals(1, GameState.gameState);
      assertEquals(GameConfig.scenes.getScene(0).musicTrack, GameState.music.currentTrack);
      assertEquals(0, GameConfig.camera.sceneId);
      assertNotNull(GameConfig.heroes[0]);
   }

   @Test
   public void continueWithoutASaveDoesNothing() throws Exception {
      MainCanvas title = title();
      // DOWN selects entry 1; with no save, select leaves screen 5 and the menu as they were.
      press(48, DOWN, SELECT);
      assertEquals(5, GameState.screenId);
      assertEquals(1, title.state);
      assertEquals(1, selectedEntry());
   }

   @Test
   public void moreGamesAsksThePhoneToOpenTheAddress() throws Exception {
      title();
      PrintStream out = System.out;
      final ByteArrayOutputStream printed = new ByteArrayOutputStream();
      // Output is captured to catch the printed request, and the finally block restores it even
      // when waitFor fails.
      System.setOut(new PrintStream(printed, true));
      try {
         press(48, DOWN, DOWN, SELECT);
         waitFor("the request", new Condition() {
            boolean holds() {
               return printed.toString().indexOf("http://localhost/more-games") >= 0;
            }
         });
      } finally {
         System.setOut(out);
      }
   }

   @Test
   public void settingsToggleTheTitleMusic() throws Exception {
      MainCanvas title = title();
      // Three DOWNs select entry 3, the settings.
      press(48, DOWN, DOWN, DOWN, SELECT);
      assertEquals(4, title.state);
      // Turning sound on replaces track 3 with track 0, and key 53 toggles it back off.
      GameState.music.currentTrack = 3;
      press(SELECT);
      assertEquals(1, MusicPlayer.soundEnabled);
      assertEquals(0, GameState.music.currentTrack);
      press(53);
      assertEquals(0, MusicPlayer.soundEnabled);
      press(RIGHT_SOFT);
      assertEquals(1, title.state);
   }

   @Test
   public void aboutScrollsOnePageAtMostAndReopensOnItsFirst() throws Exception {
      MainCanvas title = title();
      // Three UPs from entry 0 wrap to entry 4.
      press(48, UP, UP, UP, SELECT);
      assertEquals(3, title.state);
      int[] first = pixels(frame());
      press(DOWN);
      int[] second = pixels(frame());
      assertFalse(java.util.Arrays.equals(first, second));
      // A second scroll leaves the frame unchanged, so the text moves one page at most.
      press(56);
      assertArrayEquals(second, pixels(frame()));
      press(UP);
      assertArrayEquals(first, pixels(frame()));
      press(DOWN, RIGHT_SOFT);
      assertEquals(1, title.state);
      press(SELECT);
      assertArrayEquals(first, pixels(frame()));
   }

   @Test
   public void helpShowsTheControlsAndGoesBack() throws Exception {
      MainCanvas title = title();
      press(48, UP, UP, SELECT);
      assertEquals(2, title.state);
      int[] text = pixels(frame());
      // Four rows of 17 pixels, 140 wide from (20, 29).
      assertTrue(shows(frame(), 20, 29, 140, 17 * 4, WHITE));
      press(DOWN, UP);
      assertArrayEquals(text, pixels(frame()));
      press(RIGHT_SOFT);
      assertEquals(1, title.state);
   }

   @Test
   public void exitAsksThenEndsTheMidlet() throws Exception {
      MainCanvas title = title();
      // One UP wraps to entry 6; after the right soft key the menu keeps that entry, so the next
      // select asks again.
      press(48, UP, SELECT);
      assertEquals(6, title.state);
      press(RIGHT_SOFT);
      assertEquals(1, title.state);
      press(SELECT);
      // Kept before the final select so its running flag can be read after exit.
      GameScreen screen = screen();
      press(SELECT);
      assertFalse(screen.running);
      assertFalse(org.microemu.MIDletBridge.getCurrentMIDlet() instanceof GameState);
   }

   @Test
   public void mutedMusicOnlyRecordsTheTrackAndStopNeverThrows() {
      MusicPlayer music = new MusicPlayer();
      MusicPlayer.soundEnabled = 0;
      music.stop();
      music.play(6);
      assertEquals(6, music.currentTrack);
      music.stop();
      music.stop();
   }

   /**
    * Row-major ARGB, with the image width as scan length.
    */
   private static int[] pixels(Image image) {
      int[] pixels = new int[image.getWidth() * image.getHeight()];
      image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
      return pixels;
   }
}
