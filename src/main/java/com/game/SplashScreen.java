/*
 * Plays the start-up sequence: a first image, a wait for a key that turns sound on or off, then
 * three centred images on white, after which GameState.screenId becomes 5. drawSplash both paints
 * and advances the stage by comparing timer with a per-stage limit. tick only increments timer, so
 * the caller must call tick between draws for the sequence to move. handleKey acts only in stage
 * 1, where it sets MusicPlayer.soundEnabled and moves to stage 2.
 */
package com.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashScreen {
    /**
     * Stage 0 lasts 20 ticks; stages 2 to 4 each use 20 - 5 = 15.
     */
    private byte stageDuration;
    private int cancelKey;
    Image[] frames;
    private int timer;
    private byte stage;
    private int confirmKey;
    
    public SplashScreen() {
        this.stage = 0;
        this.stageDuration = 20;
        this.loadFrames();
    }
    
    /**
     * Loads logo0.png to logo5.png into frames[0..5] and sets the confirm and cancel key codes
     * that handleKey compares against.
     */
    private void loadFrames() {
        this.frames = new Image[6];
        for (int i = 0; i < this.frames.length; ++i) {
            this.frames[i] = GraphicsUtil.loadImage(new StringBuffer().append("/logo/logo").append(i).append(".png").toString());
        }
        this.confirmKey = -6;
        this.cancelKey = -7;
    }
    
    public final void drawSplash(final Graphics graphics) {
        switch (this.stage) {
            case 0: {
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                if (this.timer < this.stageDuration) {
                    graphics.drawImage(this.frames[0], 0, 0, 0);
                    break;
                }
                // On the call that reaches the limit, only the background is drawn; the stage and
                // timer change for the next call.
                this.timer = 0;
                ++this.stage;
                break;
            }
            case 1: {
                graphics.setColor(0);
                graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                // Stage 1 has no time limit and stays until handleKey moves it on. frames[4] is
                // anchored bottom-left at the bottom edge of the screen.
                graphics.drawImage(this.frames[0], 0, 0, 0);
                graphics.drawImage(this.frames[4], 0, GameConfig.screenHeight, 36);
                break;
            }
            case 2: {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                if (this.timer < this.stageDuration - 5) {
                    graphics.drawImage(this.frames[1], GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, 3);
                    break;
                }
                this.timer = 0;
                ++this.stage;
                break;
            }
            case 3: {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                if (this.timer < this.stageDuration - 5) {
                    graphics.drawImage(this.frames[2], GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, 3);
                    break;
                }
                this.timer = 0;
                ++this.stage;
                break;
            }
            case 4: {
                graphics.setColor(16777215);
                graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                if (this.timer < this.stageDuration - 5) {
                    graphics.drawImage(this.frames[3], GameConfig.screenWidth >> 1, GameConfig.screenHeight >> 1, 3);
                    break;
                }
                this.timer = 0;
                // Resets the stage to 0 and hands control on by setting screenId to 5.
                this.stage = 0;
                GameState.screenId = 5;
                break;
            }
        }
    }
    
    public final void tick() {
        ++this.timer;
    }
    
    public final void handleKey(final int keyCode) {
        switch (this.stage) {
            case 0: {
                break;
            }
            case 1: {
                System.out.println(new StringBuffer().append("keyCode:").append(keyCode).toString());
                // Confirm or -5 turns sound on, cancel turns it off, and any other key is ignored,
                // leaving stage 1 in place. timer kept counting during stage 1, so it is reset
                // here to give stage 2 its full 15 ticks.
                if (keyCode != this.confirmKey && keyCode != -5) {
                    if (keyCode == this.cancelKey) {
                        MusicPlayer.soundEnabled = 0;
                        ++this.stage;
                        this.timer = 0;
                    }
                }
                else {
                    MusicPlayer.soundEnabled = 1;
                    ++this.stage;
                    this.timer = 0;
                }
            }
        }
    }
}
