package com.game;

/** One place of the game: whether it may be saved in, its music track, who and what stands there. */
public final class Scene {
   public int saveFlag;
   public int musicTrack;
   public Actor[] characters;
   public Actor[] items;

   public Scene(int saveFlag, int musicTrack, Actor[] characters, Actor[] items) {
      this.saveFlag = saveFlag;
      this.musicTrack = musicTrack;
      this.characters = characters;
      this.items = items;
   }
}
