package com.game;

import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;

import unnamed.Camera;

/**
 * What a game in progress is made of: the party, the camera and the scene's characters and items,
 * with the screen size, the font and where the game is saved.
 */
public final class GameConfig {
   public static Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
   public static int screenWidth;
   public static int screenHeight;
   public static Camera camera;
   public static Actor[] heroes;
   public static Actor[] characters;
   public static Actor[] sceneItems;
   public static SceneTable scenes = new SceneTable();
   public static RecordStore saveStore;
   public static String saveName = "save";
   /** Each hero's position and status value, kept by Camera.prepareSave. */
   public static int[] savedX;
   public static int[] savedY;
   public static int[] savedValues;

   /** The party at the start, and a camera in scene 0 with that scene's characters and items. */
   public static void newGame() {
      heroes = new Actor[]{newHero(1, "林云", 88, 120, 1, 120, 12, 18, 9), newHero(2, "苏青", 88, 128, 1, 90, 9, 14, 6)};
      camera = new Camera(0);
      Scene scene = scenes.getScene(camera.sceneId);
      characters = scene.characters;
      sceneItems = scene.items;
   }

   /** The same set-up as newGame, then the saved camera and party, then play. */
   public static void loadGame() {
      newGame();
      GameMenu.loadGame(saveStore, saveName, camera);
      GameState.startGame();
   }

   private static Actor newHero(int id, String name, int x, int y, int level, int hp, int minAttack, int maxAttack, int defense) {
      Actor hero = new Actor(id, name, x, y, null, 0);
      hero.level = level;
      hero.hp = hp;
      hero.minAttack = minAttack;
      hero.maxAttack = maxAttack;
      hero.defense = defense;
      return hero;
   }
}
