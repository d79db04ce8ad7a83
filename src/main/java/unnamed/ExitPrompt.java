/*
 * Shows the level it was last given and waits for a confirming key. show sets the level and clears
 * the finished flag, draw paints the level centred on black with a 确定 label at the bottom left,
 * and handleKey sets the flag.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import com.game.GameConfig;
import com.game.GraphicsUtil;

/** Shows the leading hero's level before the game goes back to the title; a select finishes it. */
public final class ExitPrompt {
   private static final ExitPrompt instance = new ExitPrompt();
   private int level;
   private boolean finished;

   public static ExitPrompt getInstance() {
      return instance;
   }

   public final void show(int level) {
      this.level = level;
      this.finished = false;
   }

   public final void draw(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
      graphics.setColor(16777215);
      // Anchor 3 is HCENTER and VCENTER; GraphicsUtil.drawString turns the VCENTER into TOP and
      // moves the text up half a line.
      GraphicsUtil.drawString(graphics, "当前等级：" + this.level, GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, 3);
      GraphicsUtil.drawString(graphics, "确定", 0, GameConfig.screenHeight - 6, 6);
   }

   public final void handleKey(int keyCode) {
      // The left soft key, select or the 5 key each finish the prompt; any other key leaves it
      // waiting.
      if (keyCode == -6 || keyCode == -5 || keyCode == Canvas.KEY_NUM5) {
         this.finished = true;
      }
   }

   public final boolean isFinished() {
      return this.finished;
   }
}
