package com.game;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * The MIDlet, and the state that the screens share. screenId picks the part that GameScreen
 * shows; gameState is 1 in play, 2 while a bubble and 6 while a box is open.
 */
public final class GameState extends MIDlet {
   public static int pauseState;
   public static int gameState;
   public static boolean dialogLocked;
   public static int screenId;
   public static MusicPlayer music;
   public static int gameLoaded;
   public static int menuClosed;
   private static GameState midlet;
   private GameScreen screen;

   protected void startApp() {
      // startApp runs again after pauseApp; the screen and its thread are made once.
      if (this.screen == null) {
         midlet = this;
         screenId = 0;
         music = new MusicPlayer();
         this.screen = new GameScreen();
         new Thread(this.screen).start();
      }
      Display.getDisplay(this).setCurrent(this.screen);
   }

   protected void pauseApp() {
   }

   protected void destroyApp(boolean unconditional) throws MIDletStateChangeException {
      this.screen.running = false;
      music.stop();
   }

   public static void exitApp(boolean unconditional) throws MIDletStateChangeException {
      midlet.destroyApp(unconditional);
      midlet.notifyDestroyed();
   }

   /** Asks the phone to open the more-games address that the JAR's manifest holds. */
   public static void showMoreGames() {
      try {
         midlet.platformRequest(midlet.getAppProperty("More-Games-URL"));
      } catch (ConnectionNotFoundException e) {
         e.printStackTrace();
      }
   }

   /** Shows play in the camera's scene and starts that scene's track. */
   public static void startGame() {
      screenId = GameScreen.PLAY;
      gameState = 1;
      music.play(GameConfig.scenes.getScene(GameConfig.camera.sceneId).musicTrack);
   }

   public static void startMusic() {
      music.play(music.currentTrack);
   }

   /** Each hero's level, hp, attack, defense and position, in the order loadActors reads them. */
   public static byte[] saveActors(Actor[] heroes) throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      for (int i = 0; i < heroes.length; ++i) {
         Actor hero = heroes[i];
         out.writeInt(hero.level);
         out.writeInt(hero.hp);
         out.writeInt(hero.minAttack);
         out.writeInt(hero.maxAttack);
         out.writeInt(hero.defense);
         out.writeInt(hero.x);
         out.writeInt(hero.y);
      }
      return bytes.toByteArray();
   }

   public static void loadActors(byte[] data) throws IOException {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
      for (int i = 0; i < GameConfig.heroes.length; ++i) {
         Actor hero = GameConfig.heroes[i];
         hero.level = in.readInt();
         hero.hp = in.readInt();
         hero.minAttack = in.readInt();
         hero.maxAttack = in.readInt();
         hero.defense = in.readInt();
         hero.setPosition(in.readInt(), in.readInt());
      }
   }
}
