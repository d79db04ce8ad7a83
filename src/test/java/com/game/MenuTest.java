/*
 * Drives the pause menu through Phone. Each test starts play on a new title with no save, presses
 * keys straight into the screen, and reads results from painted frames, hero fields and GameState
 * flags. The open entry is found as the red row among 15 px rows below y 60, and an open box by
 * the colour at the top middle of the screen.
 */
package com.game;

import static com.game.Phone.*;
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import unnamed.ExitPrompt;

/** Jobs 14 to 19, and 5 with a save: the pause menu in play and what its entries do. */
public class MenuTest {
   /**
    * The colour that an open menu box paints at the middle of row 12.
    */
   private static final int BOX = 13535547;
   private Actor hero;

   @Before
   public void newGame() throws Exception {
      play();
      this.hero = GameConfig.heroes[0];
   }

   /** The entry of the pause menu drawn in red, or -1. */
   private static int selectedEntry() {
      // Five rows of 15 px from y 60, one for each entry the tests reach, 0 to 4.
      return redRow(60, 15, 5);
   }

   private static boolean boxShown() {
      return color(frame(), GameConfig.screenWidth / 2, 12) == BOX;
   }

   /** Closes the pause menu with the right soft key, as the screen's next tick sees it. */
   private static void closeMenu() {
      press(RIGHT_SOFT);
      // GameScreen.tick drops the menu when menuClosed is 1 and resets the flag to 0, so the close
      // is checked only after a tick.
      tick();
      assertNull(screen().menu);
      assertEquals(0, GameState.menuClosed);
   }

   @Test
   public void rightSoftKeyOpensAListThatWrapsAndClosesIt() {
      // Entries wrap: from 0, UP gives 4, key 56 ('8') gives 0, key 50 ('2') gives 4, then DOWN
      // twice gives 0 and then 1.
      press(RIGHT_SOFT);
      assertEquals(0, selectedEntry());
      press(UP);
      assertEquals(4, selectedEntry());
      press(56);
      assertEquals(0, selectedEntry());
      press(50, DOWN, DOWN);
      assertEquals(1, selectedEntry());
      closeMenu();
      int y = this.hero.y;
      // With the menu gone, keys walk again: one STEP of 8 px up.
      press(UP);
      assertEquals(y - 8, this.hero.y);
   }

   @Test
   public void saveWhereAllowedThenLoadPutsHeroesAndViewBack() {
      // LEFT walks first so the saved spot differs from the start; SELECT on entry 0 then saves.
      press(LEFT, RIGHT_SOFT, SELECT);
      assertTrue(boxShown());
      assertTrue(GameMenu.hasSave(GameConfig.saveStore, GameConfig.saveName));
      press(SELECT);
      assertFalse(boxShown());
      closeMenu();
      int x = this.hero.x, y = this.hero.y, followerY = GameConfig.heroes[1].y, viewY = GameConfig.camera.viewY;
      press(UP, UP, UP);
      // The tick recentres the view on the moved hero, so viewY must come back from the save too.
      tick();
      press(RIGHT_SOFT, DOWN, SELECT);
      assertEquals(1, GameState.gameLoaded);
      assertEquals(1, selectedEntry());
      closeMenu();
      assertEquals(x, this.hero.x);
      assertEquals(y, this.hero.y);
      assertEquals(followerY, GameConfig.heroes[1].y);
      assertEquals(viewY, GameConfig.camera.viewY);
   }

   private static int[] pixels(Image image) {
      int[] pixels = new int[image.getWidth() * image.getHeight()];
      image.getRGB(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
      return pixels;
   }

   @Test
   public void aSaveThatFailsIsNotShownAsDone() throws Exception {
      press(RIGHT_SOFT, SELECT);
      // The frame of a save that worked, to compare against the box the failed save shows.
      int[] saved = pixels(frame());
      press(SELECT);
      // A store that holds only record 1, so setRecord(2) throws.
      deleteSave();
      RecordStore store = RecordStore.openRecordStore(GameConfig.saveName, true);
      store.addRecord(new byte[1], 0, 1);
      store.closeRecordStore();
      press(SELECT);
      assertTrue(boxShown());
      assertFalse(Arrays.equals(saved, pixels(frame())));
   }

   @Test
   public void continueOnTheTitleStartsPlayWhereTheSaveWasMade() throws Exception {
      // The hero ends 16 px left and 8 px up of its start, facing up, when the save is made.
      press(LEFT, LEFT, UP, RIGHT_SOFT, SELECT);
      int x = this.hero.x, y = this.hero.y;
      // Screen 8 makes the screen drop its title and build a new one.
      GameState.screenId = 8;
      waitFor("the title", new Condition() {
         boolean holds() {
            return GameState.screenId == 5 && screen().title != null;
         }
      });
      // The save put the title's cursor on 继续游戏.
      press(48, SELECT);
      assertEquals(GameScreen.PLAY, GameState.screenId);
      // Continue rebuilds the party through GameConfig.newGame, so the hero objects are new and
      // only the loaded positions match.
      assertNotSame(this.hero, GameConfig.heroes[0]);
      assertEquals(x, GameConfig.heroes[0].x);
      assertEquals(y, GameConfig.heroes[0].y);
   }

   @Test
   public void whereSavingIsNotAllowedNothingIsSaved() {
      Scene scene = GameConfig.scenes.getScene(GameConfig.camera.sceneId);
      scene.saveFlag = 0;
      try {
         press(RIGHT_SOFT, SELECT);
         assertTrue(boxShown());
         assertFalse(GameMenu.hasSave(GameConfig.saveStore, GameConfig.saveName));
         press(SELECT);
         assertFalse(boxShown());
         assertEquals(0, selectedEntry());
      } finally {
         // The scene table is static and shared by the tests, so the flag is put back.
         scene.saveFlag = 1;
      }
   }

   @Test
   public void rightSoftKeyOnABoxPutsEachHerosStatusBack() {
      // RIGHT leaves the hero facing 3; opening the menu took the snapshot that cancelling the box
      // restores.
      press(RIGHT, RIGHT_SOFT, SELECT);
      int x = this.hero.x, y = this.hero.y;
      for (int i = 0; i < GameConfig.heroes.length; ++i) {
         GameConfig.heroes[i].setPosition(0, 0);
         GameConfig.heroes[i].setValue(0);
      }
      press(RIGHT_SOFT);
      assertFalse(boxShown());
      assertEquals(x, this.hero.x);
      assertEquals(y, this.hero.y);
      assertEquals(3, this.hero.getValue());
      // The follower stands where the leader stood before its last step, 8 px to its left.
      assertEquals(x - 8, GameConfig.heroes[1].x);
      assertEquals(0, selectedEntry());
   }

   @Test
   public void settingsToggleSoundAndReplayTheSceneTrack() {
      // Two DOWNs reach entry 2. Phone.start turned sound off, so the first SELECT turns it on and
      // key 53 ('5') turns it off again.
      press(RIGHT_SOFT, DOWN, DOWN, SELECT);
      int track = GameState.music.currentTrack;
      press(SELECT);
      assertEquals(1, MusicPlayer.soundEnabled);
      assertEquals(track, GameState.music.currentTrack);
      press(53);
      assertEquals(0, MusicPlayer.soundEnabled);
      press(RIGHT_SOFT);
      assertEquals(2, selectedEntry());
   }

   @Test
   public void helpShowsTheControlsAndGoesBack() {
      // Two UPs from entry 0 wrap to entry 3; the help text is white, in four 17 px rows from (20,
      // 29).
      press(RIGHT_SOFT, UP, UP, SELECT);
      Image help = frame();
      assertEquals(-1, selectedEntry());
      assertTrue(shows(help, 20, 29, 80, 17 * 4, 16777215));
      press(UP, DOWN);
      press(RIGHT_SOFT);
      assertEquals(3, selectedEntry());
   }

   @Test
   public void returnShowsTheLevelThenAsksThenGoesToTheTitle() throws Exception {
      this.hero.level = 4;
      // UP wraps to entry 4; ExitPrompt holds the level 4 set above until a select finishes it.
      press(RIGHT_SOFT, UP, SELECT);
      assertFalse(ExitPrompt.getInstance().isFinished());
      assertEquals(-1, selectedEntry());
      press(SELECT);
      assertTrue(ExitPrompt.getInstance().isFinished());
      assertTrue(boxShown());
      press(RIGHT_SOFT);
      assertFalse(boxShown());
      assertEquals(4, selectedEntry());
      press(SELECT, SELECT, SELECT);
      waitFor("the title", new Condition() {
         boolean holds() {
            return GameState.screenId == 5 && screen().title != null;
         }
      });
      assertNull(screen().menu);
      press(48, UP);
      assertEquals(6, screen().title.state + 5);
   }
}
