package com.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import unnamed.Camera;

/**
 * The one full-screen canvas. Its thread ticks and repaints it ten times a second; paint and keys
 * go to the part that GameState.screenId names: 0 the splash, 5 the title, PLAY the game, and 8
 * makes a new title (the old one released its images) and then is 5.
 */
public final class GameScreen extends Canvas implements Runnable {
   static final int PLAY = 6;
   /** How far one key press moves the leading hero, and how near it must stand to talk. */
   private static final int STEP = 8;
   private static final int REACH = 24;
   /** Where the facing mark sits from the leading hero's feet, by the way it faces. */
   private static final int[] MARK_X = {0, 0, -5, 5};
   private static final int[] MARK_Y = {-14, -2, -8, -8};
   volatile boolean running = true;
   private final SplashScreen splash;
   private final DialogBox dialog;
   MainCanvas title;
   /** The pause menu and the hero panel while they are open. */
   GameMenu menu;
   GameMenu panel;

   GameScreen() {
      this.setFullScreenMode(true);
      GameConfig.screenWidth = this.getWidth();
      GameConfig.screenHeight = this.getHeight();
      this.splash = new SplashScreen();
      this.dialog = new DialogBox();
   }

   public void run() {
      while (this.running) {
         this.tick();
         this.repaint();
         this.serviceRepaints();
         try {
            Thread.sleep(100);
         } catch (InterruptedException e) {
         }
      }
   }

   synchronized void tick() {
      if (GameState.screenId == 8) {
         this.title = null;
         this.menu = null;
         GameState.screenId = 5;
      }
      switch (GameState.screenId) {
         case 0:
            this.splash.tick();
            break;
         case 5:
            if (this.title == null) {
               this.title = new MainCanvas();
               GameState.music.play(0);
            }
            break;
         case PLAY:
            if (GameState.menuClosed == 1) {
               GameState.menuClosed = 0;
               this.menu = null;
            }
            // The view keeps the leading hero in the middle of the screen.
            Actor hero = GameConfig.heroes[0];
            GameConfig.camera.viewX = hero.x - (GameConfig.screenWidth >> 1);
            GameConfig.camera.viewY = hero.y - (GameConfig.screenHeight >> 1);
            break;
      }
   }

   protected synchronized void paint(Graphics graphics) {
      switch (GameState.screenId) {
         case 0:
            this.splash.drawSplash(graphics);
            break;
         case 5:
            if (this.title != null) {
               this.title.paint(graphics);
            }
            break;
         case PLAY:
            if (this.menu != null) {
               this.menu.drawMenu(graphics);
            } else if (this.panel != null) {
               this.panel.drawPanel(graphics);
            } else {
               this.drawScene(graphics);
               if (GameState.gameState == 2) {
                  this.dialog.drawBubble(graphics);
               } else if (GameState.gameState == 6) {
                  this.dialog.drawBox(graphics);
               }
            }
            break;
      }
   }

   protected synchronized void keyPressed(int keyCode) {
      switch (GameState.screenId) {
         case 0:
            this.splash.handleKey(keyCode);
            break;
         case 5:
            if (this.title != null) {
               this.title.handleKey(keyCode);
            }
            break;
         case PLAY:
            if (this.menu != null) {
               this.menu.handleKey(keyCode);
            } else if (this.panel != null) {
               if (keyCode == -7) {
                  this.panel = null;
               }
            } else if (GameState.gameState == 2) {
               this.dialog.handleSelect(keyCode);
            } else if (GameState.gameState == 6) {
               this.dialog.handleAdvance(keyCode);
            } else {
               this.playKey(keyCode);
            }
            break;
      }
   }

   private void playKey(int keyCode) {
      switch (keyCode) {
         case -1:
         case KEY_NUM2:
            this.walk(0, -STEP, 0);
            break;
         case -2:
         case KEY_NUM8:
            this.walk(0, STEP, 1);
            break;
         case -3:
         case KEY_NUM4:
            this.walk(-STEP, 0, 2);
            break;
         case -4:
         case KEY_NUM6:
            this.walk(STEP, 0, 3);
            break;
         case -5:
         case KEY_NUM5:
            this.talk();
            break;
         case -6:
            this.panel = openPanel();
            break;
         case -7:
            // What the menu's boxes put back when they are cancelled.
            GameConfig.camera.prepareSave();
            this.menu = new GameMenu();
            break;
      }
   }

   /** A menu whose drawPanel shows the hero panel, with the panel's corner image. */
   private static GameMenu openPanel() {
      GameMenu opened = new GameMenu();
      opened.sprites[27] = GraphicsUtil.loadImage("/ui/corner.png");
      return opened;
   }

   /** The leading hero steps and faces that way; each other hero takes the place of the one ahead. */
   private void walk(int dx, int dy, int facing) {
      Actor[] heroes = GameConfig.heroes;
      for (int i = heroes.length - 1; i > 0; --i) {
         heroes[i].setPosition(heroes[i - 1].x, heroes[i - 1].y);
      }
      heroes[0].setPosition(heroes[0].x + dx, heroes[0].y + dy);
      heroes[0].setValue(facing);
   }

   /** Opens the text of the first character, else the first item, within reach of the leading hero. */
   private void talk() {
      Actor hero = GameConfig.heroes[0];
      for (int i = 0; i < GameConfig.characters.length; ++i) {
         Actor character = GameConfig.characters[i];
         if (near(hero, character)) {
            this.dialog.showBubble((byte)1, character.id, 0, character.name, character.text);
            return;
         }
      }
      for (int i = 0; i < GameConfig.sceneItems.length; ++i) {
         Actor item = GameConfig.sceneItems[i];
         if (near(hero, item)) {
            switch (item.way) {
               case 0:
                  this.dialog.openBox(item.text, true);
                  return;
               case 1:
                  this.dialog.showText(item.text);
                  return;
               default:
                  DialogBox.showMessage(item.text);
                  return;
            }
         }
      }
   }

   private static boolean near(Actor a, Actor b) {
      return Math.abs(a.x - b.x) <= REACH && Math.abs(a.y - b.y) <= REACH;
   }

   /** The ground, then items, characters and heroes as boxes with their names. */
   private void drawScene(Graphics graphics) {
      graphics.setColor(0x305828);
      graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
      drawActors(graphics, GameConfig.sceneItems, 0xb08040);
      drawActors(graphics, GameConfig.characters, 0x4070e0);
      drawActors(graphics, GameConfig.heroes, 0xe04040);
      Camera camera = GameConfig.camera;
      Actor hero = GameConfig.heroes[0];
      graphics.setColor(16777215);
      graphics.fillRect(hero.x - camera.viewX + MARK_X[hero.getValue()] - 1, hero.y - camera.viewY + MARK_Y[hero.getValue()] - 1, 3, 3);
   }

   private static void drawActors(Graphics graphics, Actor[] actors, int color) {
      Camera camera = GameConfig.camera;
      for (int i = 0; i < actors.length; ++i) {
         int x = actors[i].x - camera.viewX;
         int y = actors[i].y - camera.viewY;
         graphics.setColor(color);
         graphics.fillRect(x - 6, y - 16, 12, 16);
         GraphicsUtil.drawColorString(actors[i].name, x, y - 16, Graphics.BOTTOM | Graphics.HCENTER, 16777215, graphics);
      }
   }
}
