/*
 * Runs the screens shown before play: a logo splash, a seven-entry main menu, scrolling help and
 * about pages, a sound setting, an exit confirmation, and two image-only screens. The byte state
 * chooses what paint draws and how handleKey reads a key. handleKey only changes fields, so its
 * effect shows on the next repaint. Starting a new game or loading a save passes control to
 * GameState and GameConfig and then frees the menu images through releaseResources.
 */
package com.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDletStateChangeException;

public final class MainCanvas extends Canvas {
   /**
    * Control help built once by the static initializer and split into lines when the help page
    * opens.
    */
   public static String helpText;
   /**
    * Highlighted menu entry, 0 to 6; init preselects entry 1 when a save exists.
    */
   private byte selectedItem;
   /**
    * Number of menu entries; the up/down handling wraps the selection around this count.
    */
   private static byte menuCount = 7;
   private String aboutText;
   private String[] menuItems;
   private Image[] images;
   private Image logoImage;
   private String statusText = "";
   /**
    * Screen shown: 0 splash, 1 menu, 2 help, 3 about, 4 sound setting, 6 exit confirmation; 5 and
    * 7 draw images from the images array.
    */
   public byte state;
   /**
    * Splash progress: the first paint only moves it from 0 to 1, and the logo is drawn from then
    * on.
    */
   private byte introStep = 0;
   /**
    * Help or about text split to 140 pixels, filled when the matching page opens.
    */
   private String[] textLines;
   /**
    * Page index on the help and about screens; each page is 153 pixels, 9 lines of 17 pixels.
    */
   private int scrollOffset;

   static {
      String text = "";
      text = text + "方向键上下左右,";
      text = text + "数字键(2,4,6,8)控制人物移动,";
      text = text + "OK键,5键开启对话,";
      text = text + "左软键：确认/人物属性、";
      text = text + "右软键：返回/系统菜单";
      helpText = text;
   }

   public MainCanvas() {
      this.menuItems = new String[]{"开始游戏", "继续游戏", "更多游戏", "游戏设置", "游戏关于", "游戏帮助", "退出游戏"};
      this.init();
   }

   /**
    * Loads the logo and the five images /logo/a_0.png to a_4.png that screens 5 to 7 use.
    */
   private void init() {
      menuCount = 7;
      this.aboutText = "示例开发工作室为青云侠影游戏的软件著作权人。示例开发工作室授权样板运营工作室在中国大陆从事本游戏的商业运营。样板运营工作室同时负责处理本游戏运营的相关客户服务及技术支持。N客服联系人:张三N电话:0100000000Nemail: service@studio.exampleN";
      this.state = 0;
      this.logoImage = GraphicsUtil.loadImage("/logo/pslogo.png");
      this.images = new Image[5];

      for(int index = 0; index < this.images.length; ++index) {
         this.images[index] = GraphicsUtil.loadImage(new StringBuffer().append("/logo/a_").append(index).append(".png").toString());
      }

      if (GameMenu.hasSave(GameConfig.saveStore, GameConfig.saveName)) {
         this.selectedItem = 1;
      }

   }

   public final void paint(Graphics graphics) {
      switch(this.state) {
         case 0:
            switch(this.introStep) {
               case 0:
                  ++this.introStep;
                  return;
               case 1:
                  graphics.setColor(0);
                  graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                  // drawImage anchor 0 is treated as top-left, so the logo starts at the screen
                  // corner.
                  graphics.drawImage(this.logoImage, 0, 0, 0);
                  graphics.setColor(16777215);
                  GraphicsUtil.drawText(graphics, "按任意键继续", GameConfig.screenWidth >> 1, GameConfig.screenHeight - 10, 33);
                  return;
               default:
                  return;
            }
         case 1:
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);

            // Entries are drawn 14 pixels apart from y 52, with the selected one highlighted.
            for(int index = 0; index < this.menuItems.length; ++index) {
               if (index == this.selectedItem) {
                  graphics.setColor(16728128);
               } else if (index == 2) {
                  // the "more games" entry has its own color
                  graphics.setColor(42576);
               } else {
                  graphics.setColor(16777215);
               }

               GraphicsUtil.drawLabel(graphics, this.menuItems[index], GameConfig.screenWidth / 2, 52 + index * 14, 17);
            }

            return;
         case 2:
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            graphics.setColor(16777215);
            GraphicsUtil.drawText(graphics, "帮助", GameConfig.screenWidth / 2, 0, 17);
            graphics.setClip(10, 18, 165, 153);

            for(int line = 0; line < this.textLines.length; ++line) {
               GraphicsUtil.drawText(graphics, this.textLines[line], 20, 18 + 11 + 17 * line - 153 * this.scrollOffset, 36);
            }

            graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            graphics.setColor(16777215);
            GraphicsUtil.drawLabel(graphics, "返回", GameConfig.screenWidth, GameConfig.screenHeight - 6, 10);
            GraphicsUtil.drawLabel(graphics, "确定", 0, GameConfig.screenHeight - 6, 6);
            return;
         case 3:
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            graphics.setColor(16777215);
            GraphicsUtil.drawText(graphics, "关于", GameConfig.screenWidth / 2, 0, 17);
            graphics.setClip(10, 18, 165, 153);

            for(int line = 0; line < this.textLines.length; ++line) {
               // Same layout as the help page, one pixel lower.
               GraphicsUtil.drawText(graphics, this.textLines[line], 20, 18 + 12 + 17 * line - 153 * this.scrollOffset, 36);
            }

            graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            GraphicsUtil.drawLabel(graphics, "返回", GameConfig.screenWidth, GameConfig.screenHeight - 6, 10);
            GraphicsUtil.drawLabel(graphics, "确定", 0, GameConfig.screenHeight - 6, 6);
            return;
         case 4:
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            graphics.setColor(16777215);
            GraphicsUtil.drawText(graphics, "设置", GameConfig.screenWidth / 2, 0, 17);
            GraphicsUtil.drawLabel(graphics, "返回", GameConfig.screenWidth, GameConfig.screenHeight - 6, 10);
            GraphicsUtil.drawLabel(graphics, "确定", 0, GameConfig.screenHeight - 6, 6);
            // The status text is centered by halving the space left beside it; the subtraction
            // binds before the shift.
            GraphicsUtil.drawText(graphics, this.statusText, GameConfig.screenWidth - GameConfig.font.stringWidth(this.statusText) >> 1, GameConfig.screenHeight / 2, 36);
            return;
         case 5:
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            // Anchor 3 centers image 4 on the screen; anchors 36 and 40 pin the other two to the
            // bottom-left and bottom-right corners.
            graphics.drawImage(this.images[4], GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, 3);
            graphics.drawImage(this.images[1], 0, GameConfig.screenHeight, 36);
            graphics.drawImage(this.images[0], GameConfig.screenWidth, GameConfig.screenHeight, 40);
            return;
         case 6:
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            graphics.setColor(16777215);
            graphics.drawString("是否退出游戏？", GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, 17);
            graphics.drawImage(this.images[1], 0, GameConfig.screenHeight, 36);
            graphics.drawImage(this.images[0], GameConfig.screenWidth, GameConfig.screenHeight, 40);
            return;
         case 7:
            graphics.setColor(0);
            graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
            graphics.drawImage(this.images[4], GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, 3);
            graphics.drawImage(this.images[3], 0, GameConfig.screenHeight, 36);
            graphics.drawImage(this.images[2], GameConfig.screenWidth, GameConfig.screenHeight, 40);
         default:
      }
   }

   /**
    * Reads a key according to the current screen. Every inner branch returns, so no screen's
    * handling runs into the next.
    */
   public final void handleKey(int keyCode) {
      switch(this.state) {
         case 0:
            // Any key leaves the splash for the menu.
            ++this.introStep;
            this.state = 1;
            return;
         case 1:
            switch(keyCode) {
               case -7:
                  this.state = 1;
               default:
                  return;
               case -5:
               // The 5 key acts like the select key.
               case KEY_NUM5:
                  switch(this.selectedItem) {
                     case 0:
                        // New game: the title music is stopped before the game starts, and the
                        // menu images are released once play has begun.
                        GameState.music.stop();
                        GameConfig.newGame();
                        GameState.startGame();
                        this.releaseResources();
                        return;
                     case 1:
                        // Continue does nothing unless a save is found.
                        if (GameMenu.hasSave(GameConfig.saveStore, GameConfig.saveName)) {
                           GameConfig.loadGame();
                           this.releaseResources();
                           return;
                        }

                        return;
                     case 3:
                        // Builds the sound label from the current setting before showing the
                        // settings screen.
                        if (MusicPlayer.soundEnabled == 1) {
                           this.statusText = "声音：开 ";
                        } else {
                           this.statusText = "声音：关 ";
                        }

                        this.state = 4;
                        return;
                     case 2:
                        GameState.showMoreGames();
                        return;
                     case 4:
                        this.textLines = GraphicsUtil.splitText(this.aboutText, 140);
                        this.state = 3;
                        return;
                     case 5:
                        this.textLines = GraphicsUtil.splitText(helpText, 140);
                        this.state = 2;
                        return;
                     case 6:
                        this.state = 6;
                        return;
                     default:
                        return;
                  }
               case -1:
               case KEY_NUM2:
                  // Up and left both go to the previous entry, wrapping from 0 to 6; down and
                  // right below wrap from 6 to 0.
                  if (--this.selectedItem < 0) {
                     this.selectedItem = (byte)(menuCount - 1);
                     return;
                  }

                  return;
               case -3:
               case KEY_NUM4:
                  if (--this.selectedItem < 0) {
                     this.selectedItem = (byte)(menuCount - 1);
                     return;
                  }

                  return;
               case -2:
               case KEY_NUM8:
                  ++this.selectedItem;
                  if (this.selectedItem > menuCount - 1) {
                     this.selectedItem = 0;
                  }

                  return;
               case -4:
               case KEY_NUM6:
                  ++this.selectedItem;
                  if (this.selectedItem > menuCount - 1) {
                     this.selectedItem = 0;
                  }

                  return;
            }
         case 2:
            switch(keyCode) {
               case -7:
                  this.state = 1;
                  this.scrollOffset = 0;
                  return;
               case -1:
               case KEY_NUM2:
                  if (this.scrollOffset > 0) {
                     --this.scrollOffset;
                     return;
                  }

                  return;
               default:
                  return;
               case -2:
               case KEY_NUM8:
                  // A page holds 9 lines; scrolling down stops at the last page.
                  if ((this.scrollOffset + 1) * 9 < this.textLines.length) {
                     ++this.scrollOffset;
                  }

                  return;
            }
         case 3:
            switch(keyCode) {
               case -7:
                  this.state = 1;
                  this.scrollOffset = 0;
                  return;
               case -1:
               case KEY_NUM2:
                  if (this.scrollOffset > 0) {
                     --this.scrollOffset;
                     return;
                  }

                  return;
               default:
                  return;
               case -2:
               case KEY_NUM8:
                  // The about page scrolls at most one page, whatever its length.
                  if (this.scrollOffset < 1) {
                     this.scrollOffset++;
                     return;
                  }

                  return;
            }
         case 4:
            switch(keyCode) {
               case -7:
                  this.state = 1;
                  return;
               case -6:
               case -5:
               case KEY_NUM5:
                  // Toggles sound: turning it off stops the current music; turning it on starts
                  // track 0.
                  if (MusicPlayer.soundEnabled == 1) {
                     MusicPlayer.soundEnabled = 0;
                     GameState.music.stop();
                     this.statusText = "声音：关";
                     return;
                  } else {
                     MusicPlayer.soundEnabled = 1;
                     this.statusText = "声音：开";
                     GameState.music.play(0);
                     return;
                  }
               default:
                  return;
            }
         case 5:
            switch(keyCode) {
               case -7:
                  this.state = 1;
                  return;
               case -6:
               case -5:
               case KEY_NUM5:
                  GameState.showMoreGames();
                  return;
               default:
                  return;
            }
         case 6:
            switch(keyCode) {
               case -7:
                  this.state = 1;
                  return;
               case -6:
               case -5:
               case KEY_NUM5:
                  try {
                     // Asks to exit; if the request fails, the trace is printed and the
                     // confirmation screen stays.
                     GameState.exitApp(true);
                     return;
                  } catch (MIDletStateChangeException e) {
                     e.printStackTrace();
                     return;
                  }
               default:
                  return;
            }
         case 7:
            switch(keyCode) {
               case -7:
                  try {
                     // On screen 7 the -7 key exits, while the select keys open the more-games
                     // screen.
                     GameState.exitApp(true);
                     return;
                  } catch (MIDletStateChangeException e) {
                     e.printStackTrace();
                     return;
                  }
               case -6:
               case -5:
               case KEY_NUM5:
                  GameState.showMoreGames();
               default:
            }
      }
   }

   /**
    * Drops the images, logo and text lines and asks for garbage collection. Screens 5 to 7 draw
    * from images, so they cannot be shown after this.
    */
   private void releaseResources() {
      int index = 0;

      while(true) {
         if (index >= this.images.length) {
            this.images = null;
            this.logoImage = null;
            this.textLines = null;
            System.gc();
            return;
         }

         this.images[index] = null;
         ++index;
      }
   }
}
