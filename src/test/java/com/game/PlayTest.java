package com.game;

import static com.game.Phone.*;
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Before;
import org.junit.Test;

/** Jobs 11 to 13: walking, talking through each kind of dialog, and the hero panel. */
public class PlayTest {
   private Actor hero;

   @Before
   public void newGame() throws Exception {
      play();
      this.hero = GameConfig.heroes[0];
   }

   /** Walks the leading hero to within a step of the actor's spot. */
   private void walkTo(Actor actor) {
      while (Math.abs(this.hero.x - actor.x) >= 8 || Math.abs(this.hero.y - actor.y) >= 8) {
         press(this.hero.x <= actor.x - 8 ? RIGHT : this.hero.x >= actor.x + 8 ? LEFT : this.hero.y < actor.y ? DOWN : UP);
      }
   }

   /** Paints until the text on show is typed out, then presses select; returns the presses it took to close. */
   private static int readToTheEnd() {
      int presses = 0;
      while (GameState.gameState != 1) {
         for (int i = 0; i < 80; ++i) {
            frame();
         }
         press(SELECT);
         ++presses;
      }
      return presses;
   }

   @Test
   public void bothKeySetsWalkAndTheViewFollows() {
      int x = this.hero.x, y = this.hero.y;
      press(UP, 50, LEFT, 52, 52);
      assertEquals(x - 24, this.hero.x);
      assertEquals(y - 16, this.hero.y);
      press(DOWN, 56, 56, RIGHT, 54);
      assertEquals(x - 8, this.hero.x);
      assertEquals(y + 8, this.hero.y);
      // The second hero walks in the leader's last step.
      assertEquals(x - 16, GameConfig.heroes[1].x);
      tick();
      assertEquals(this.hero.x - GameConfig.screenWidth / 2, GameConfig.camera.viewX);
      assertEquals(this.hero.y - GameConfig.screenHeight / 2, GameConfig.camera.viewY);
   }

   @Test
   public void aCharacterTalksInABubbleTwoLinesAPage() {
      Actor elder = GameConfig.characters[0];
      press(SELECT);
      assertEquals("nobody within reach", 1, GameState.gameState);
      walkTo(elder);
      press(53);
      assertEquals(2, GameState.gameState);
      // A select while a line is typing completes it, and neither pages on nor closes.
      frame();
      press(SELECT);
      assertEquals(2, GameState.gameState);
      int lines = GraphicsUtil.wrapText(elder.text, 85, GameConfig.font).length;
      assertTrue(lines > 4);
      assertEquals((lines + 1) / 2, readToTheEnd());
      // Play goes on, and a new talk starts at the first page.
      int y = this.hero.y;
      press(DOWN);
      assertEquals(y + 8, this.hero.y);
      press(SELECT);
      assertEquals((lines + 1) / 2, readToTheEnd());
      // While dialogLocked is set, a select on a later page closes at once, and the next talk
      // still starts at the first page.
      press(SELECT);
      for (int i = 0; i < 80; ++i) {
         frame();
      }
      press(SELECT);
      GameState.dialogLocked = true;
      press(SELECT);
      assertEquals(1, GameState.gameState);
      press(SELECT);
      assertEquals((lines + 1) / 2, readToTheEnd());
   }

   @Test
   public void eachItemShowsItsTextItsOwnWay() {
      Actor box = GameConfig.sceneItems[0], stone = GameConfig.sceneItems[1], notice = GameConfig.sceneItems[2];
      assertEquals(0, box.way);
      walkTo(box);
      press(SELECT);
      assertEquals(6, GameState.gameState);
      // keys go to the box: walking waits
      int y = this.hero.y;
      press(UP);
      assertEquals(y, this.hero.y);
      assertEquals(1, readToTheEnd());

      assertEquals(1, stone.way);
      walkTo(stone);
      press(SELECT);
      Image typed = frame();
      assertEquals(0, color(typed, 0, 0));
      int lines = GraphicsUtil.wrapText(stone.text, 85, GameConfig.font).length;
      assertTrue(lines > 2);
      assertEquals((lines + 1) / 2, readToTheEnd());

      assertEquals(2, notice.way);
      walkTo(notice);
      press(SELECT);
      assertEquals(16728128, color(frame(), 0, 0));
      assertEquals(1, readToTheEnd());
      assertEquals(0x305828, color(frame(), 0, 0));
   }

   @Test
   public void leftSoftKeyShowsTheLeadingHerosStatsUntilTheRightSoftKey() {
      this.hero.level = 7;
      this.hero.hp = 305;
      this.hero.minAttack = 12;
      this.hero.maxAttack = 48;
      this.hero.defense = 9;
      press(LEFT_SOFT);
      // A digit strip whose digit d is the colour 0x40 + d, to read the numbers off the frame.
      Image digits = Image.createImage(60, 7);
      Graphics graphics = digits.getGraphics();
      for (int d = 0; d < 10; ++d) {
         graphics.setColor(0x40 + d);
         graphics.fillRect(d * 6, 0, 6, 7);
      }
      screen().panel.menuIcons[2] = digits;
      Image panel = frame();
      assertEquals(12046591, color(panel, 60, 150));
      assertEquals("7", number(panel, 128, 76, 1));
      assertEquals("305", number(panel, 128, 95, 3));
      assertEquals("12", number(panel, 117, 110, 2));
      assertEquals("48", number(panel, 139, 110, 2));
      assertEquals("9", number(panel, 128, 133, 1));
      press(SELECT, UP);
      assertNotNull(screen().panel);
      press(RIGHT_SOFT);
      assertNull(screen().panel);
      assertEquals(0x305828, color(frame(), 0, 0));
   }

   /** Reads the digits of the test strip centred on (x, y). */
   private static String number(Image image, int x, int y, int count) {
      StringBuffer number = new StringBuffer();
      for (int i = 0; i < count; ++i) {
         number.append(color(image, x - count * 3 + 3 + i * 6, y) - 0x40);
      }
      return number.toString();
   }

   @Test
   public void wrappingKeepsLinesInsideTheWidthAndStartsOneAtN() {
      Font font = GameConfig.font;
      String[] lines = GraphicsUtil.wrapText("一二三四五六七八九十一二三四五六七八九十", 85, font);
      assertTrue(lines.length > 1);
      StringBuffer joined = new StringBuffer();
      for (int i = 0; i < lines.length; ++i) {
         assertTrue(font.stringWidth(lines[i]) <= 85);
         joined.append(lines[i]);
      }
      assertEquals("一二三四五六七八九十一二三四五六七八九十", joined.toString());
      assertTrue(font.stringWidth(lines[0] + lines[1].charAt(0)) > 85);
      assertArrayEquals(new String[]{"客服", "", "电话"}, GraphicsUtil.splitText("客服NN电话N", 140));
   }
}
