package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A hero, a character or a scene item, placed by the point its feet stand on. status is the actor
 * itself: its position and one value, the way it faces (0 up, 1 down, 2 left, 3 right).
 */
public final class Actor {
   public int id;
   public String name;
   public int x;
   public int y;
   public int level;
   public int hp;
   public int minAttack;
   public int maxAttack;
   public int defense;
   public final Actor status = this;
   /** What a character or item says when the hero talks to it. */
   public String text;
   /** For a scene item, how its text shows: 0 a box, 1 typed on black, 2 a full-screen message. */
   public int way;
   private int value;

   public Actor(int id, String name, int x, int y, String text, int way) {
      this.id = id;
      this.name = name;
      this.x = x;
      this.y = y;
      this.text = text;
      this.way = way;
   }

   public final void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final int getValue() {
      return this.value;
   }

   public final void setValue(int value) {
      this.value = value;
   }

   public static void drawRegion(Graphics graphics, Image image, int sourceX, int sourceY, int width, int height, int transform, int x, int y, int anchor) {
      graphics.drawRegion(image, sourceX, sourceY, width, height, transform, x, y, anchor);
   }
}
