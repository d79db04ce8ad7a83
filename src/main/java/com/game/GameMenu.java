/*
 * Runs an in-game pause menu with five entries: save, load, a sound toggle, scrolling help text,
 * and a confirmed exit that sets GameState.screenId to 8. A separate method draws a stat panel for
 * the first hero. handleKey moves the highlighted entry and, on a confirm key, sets screenState
 * and either opens a sub-screen or calls onAction. drawMenu then paints the list plus whatever
 * overlay screenState and the show flags select. While inputLocked is set, keys go to the open
 * sub-screen instead of the list, and each sub-screen clears the lock to return. Saves are two
 * records, camera first and actors second, which loadGame reads back in the same order.
 */
package com.game;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import unnamed.Camera;
import unnamed.ExitPrompt;

public final class GameMenu {
    /**
     * Snapshot of each hero's status value, taken once at construction.
     */
    private int[] statValues;
    public Image[] menuIcons;
    public Image[] sprites;
    private Image buttonIcon;
    private String message;
    private boolean showMessage;
    private String[] helpLines;
    /**
     * Picks both the overlay drawMenu paints and the branch handleKey takes while input is locked:
     * 0 save message, 1 load, 2 sound, 3 help, 4 exit confirmation box, 5 ExitPrompt.
     */
    private byte screenState;
    /**
     * Help page index; each page scrolls the text by 153 pixels.
     */
    private int scrollOffset;
    /**
     * These two flags, not screenState, decide whether the help or sound screen is drawn, because
     * screenState stays 2 or 3 after those screens close.
     */
    private boolean showingHelp;
    private boolean showingSound;
    private String[] menuItems;
    private int originX;
    private int originY;
    private int boxWidth;
    private int panelX;
    private int panelY;
    /**
     * When true, handleKey sends keys to the open sub-screen instead of moving through the list.
     */
    private boolean inputLocked;
    private int boxHeight;
    private int offsetX;
    private int offsetY;
    /**
     * Set when ExitPrompt opens; while it is set, onAction treats the next confirm as leaving to
     * screen 8, and cancel clears it.
     */
    private boolean confirmingExit;
    private boolean dirty;
    /**
     * Highlighted entry, kept in 0..4 by the wraparound in handleKey.
     */
    private int menuIndex;
    
    public GameMenu() {
        this.dirty = false;
        this.menuIndex = 0;
        this.offsetX = 30;
        this.offsetY = 40;
        this.originX = -2;
        this.originY = -35;
        this.boxWidth = 45;
        this.boxHeight = 17;
        this.message = null;
        this.showMessage = false;
        this.confirmingExit = false;
        this.menuItems = new String[] { "\u5b58\u6863", "\u8bfb\u6863", "\u8bbe\u7f6e", "\u5e2e\u52a9", "\u8fd4\u56de\u4e3b\u83dc\u5355" };
        this.screenState = 0;
        this.showingHelp = false;
        this.showingSound = false;
        // Only the first GameConfig.heroes.length slots are filled, so there must be at most four
        // actors or the loop throws ArrayIndexOutOfBoundsException.
        this.statValues = new int[4];
        for (int i = 0; i < GameConfig.heroes.length; ++i) {
            this.statValues[i] = GameConfig.heroes[i].status.getValue();
        }
        // These arrays start empty. sprites[27] must be filled by the code that creates the menu
        // before drawPanel runs, or it throws NullPointerException; menuIcons[2] is filled below.
        this.menuIcons = new Image[3];
        this.sprites = new Image[44];
        // panelX works out to -2 + 2 - 10 = -10 and panelY to -35 + 14 - 31 = -52; drawMenu places
        // its overlay boxes at panelY + 64 = 12.
        this.panelX = this.originX + 2;
        this.panelY = this.originY + 14;
        this.panelX -= 10;
        this.panelY -= 31;
        this.menuIcons[2] = GraphicsUtil.loadImage("/num02.png");
        this.buttonIcon = GraphicsUtil.loadImage("/ui/jian.png");
    }
    
    /**
     * Draws a full-screen framed panel showing the first hero's name, level, hit points, attack
     * range and defense. width and height are the screen size less 4, so the corner images sit at
     * (0,0), (width,0), (0,height) and (width,height).
     */
    public final void drawPanel(final Graphics graphics) {
        final int width = GameConfig.screenWidth - 4;
        final int height = GameConfig.screenHeight - 4;
        final Image image = this.sprites[27];
        graphics.setColor(12046591);
        graphics.fillRect(2, 1, width, height + 1);
        // the same corner image is drawn at each corner with a different transform
        Actor.drawRegion(graphics, image, 0, 0, image.getWidth(), image.getHeight(), 2, 0, 0, 0);
        graphics.drawImage(image, width, 0, 0);
        Actor.drawRegion(graphics, image, 0, 0, image.getWidth(), image.getHeight(), 3, 0, height, 0);
        Actor.drawRegion(graphics, image, 0, 0, image.getWidth(), image.getHeight(), 1, width, height, 0);
        // Three one-pixel border layers in three colours run between the corners. The first is 3
        // pixels in from the far edges and 2 from the near ones, and each following layer sits one
        // pixel further out.
        graphics.setColor(14723072);
        graphics.drawLine(image.getWidth(), height + image.getHeight() - 3, width, height + image.getHeight() - 3);
        graphics.drawLine(2, image.getHeight(), 2, height);
        graphics.drawLine(width + image.getWidth() - 3, image.getHeight(), width + image.getWidth() - 3, height);
        graphics.drawLine(image.getWidth(), 2, width, 2);
        graphics.setColor(9836052);
        graphics.drawLine(image.getWidth(), height + image.getHeight() - 2, width, height + image.getHeight() - 2);
        graphics.drawLine(1, image.getHeight(), 1, height);
        graphics.drawLine(width + image.getWidth() - 2, image.getHeight(), width + image.getWidth() - 2, height);
        graphics.drawLine(image.getWidth(), 1, width, 1);
        graphics.setColor(12948133);
        graphics.drawLine(image.getWidth(), height + image.getHeight() - 1, width, height + image.getHeight() - 1);
        graphics.drawLine(0, image.getHeight(), 0, height);
        graphics.drawLine(width + image.getWidth() - 1, image.getHeight(), width + image.getWidth() - 1, height);
        graphics.drawLine(image.getWidth(), 0, width, 0);
        // Four boxes, 60 by 15, step 19 pixels apart. With the constructor offsets, x = -2 + 7 +
        // 30 = 35 and the tops fall at y = 71, 90, 109 and 128.
        for (int i = 0; i < 4; ++i) {
            graphics.setColor(255);
            graphics.fillRect(this.originX + 7 + this.offsetX, this.originY + this.offsetY + 66 + i * 19, 60, 15);
        }
        graphics.setColor(0);
        // Integer division puts the name at (4 + 45/2, 6 + 17/2) = (26, 14).
        GraphicsUtil.drawString(graphics, GameConfig.heroes[0].name, 4 + this.boxWidth / 2, 6 + this.boxHeight / 2, 3);
        graphics.setColor(16049801);
        // originY + offsetY is 5, so the four label rows land at y = 79, 98, 117 and 136, one per
        // box. Values sit 3 pixels higher, at x = 128.
        GraphicsUtil.drawString(graphics, "\u7b49\u7ea7", this.originX + 7 + this.offsetX + 30, this.originY + this.offsetY + 62 + 24 - 4 - 15 + 7, 3);
        GraphicsUtil.drawNumber(graphics, GameConfig.heroes[0].level, this.originX - 5 + 60 + 45 + this.offsetX, this.originY + this.offsetY + 62 + 21 - 4 - 15 + 7, this.menuIcons[2], 6, 7, 3);
        GraphicsUtil.drawString(graphics, "\u751f\u547d", this.originX + 7 + this.offsetX + 30, this.originY + this.offsetY + 62 + 24 + 7, 3);
        GraphicsUtil.drawNumber(graphics, GameConfig.heroes[0].hp, this.originX - 5 + 60 + 45 + this.offsetX, this.originY + this.offsetY + 62 + 21 + 7, this.menuIcons[2], 6, 7, 3);
        GraphicsUtil.drawString(graphics, "\u653b\u51fb", this.originX + 7 + this.offsetX + 30, this.originY + this.offsetY + 62 + 24 + 15 + 4 + 7, 3);
        // The minimum attack is drawn at x = 123 and the maximum at x = 133, on either side of
        // buttonIcon at x = 128.
        GraphicsUtil.drawNumber(graphics, GameConfig.heroes[0].minAttack, this.originX - 5 + 60 + 40 + this.offsetX, this.originY + this.offsetY + 62 + 21 + 7 + 15 + 4, this.menuIcons[2], 6, 7, 40);
        graphics.drawImage(this.buttonIcon, this.originX - 5 + this.offsetX + 60 + 45, this.originY + this.offsetY + 62 + 26 + 7 + 15 + 4, 33);
        GraphicsUtil.drawNumber(graphics, GameConfig.heroes[0].maxAttack, this.originX - 5 + this.offsetX + 60 + 50, this.originY + this.offsetY + 62 + 21 + 7 + 15 + 4, this.menuIcons[2], 6, 7, 36);
        GraphicsUtil.drawString(graphics, "\u9632\u5fa1", this.originX + this.offsetX + 7 + 30, this.originY + this.offsetY + 62 + 24 + 38 + 7, 3);
        GraphicsUtil.drawNumber(graphics, GameConfig.heroes[0].defense, this.originX - 5 + 60 + this.offsetX + 45, this.originY + this.offsetY + 62 + 21 + 38 + 7, this.menuIcons[2], 6, 7, 3);
        graphics.setColor(0);
        GraphicsUtil.drawString(graphics, "\u8fd4\u56de", GameConfig.screenWidth - 2, GameConfig.screenHeight - 6, 10);
    }
    
    /**
     * Carries out the highlighted entry. handleKey calls it for the first confirm and again for
     * the follow-up confirm while a message or the exit confirmation is shown. The parameters
     * reach only loadGame; saving uses GameConfig fields.
     */
    private void onAction(final RecordStore recordStore, final String storeName, final Camera camera) {
        if (!this.confirmingExit) {
            switch (this.menuIndex) {
                case 0: {
                    // Saving is a two-press toggle: the first press saves and shows the result,
                    // and the second hides it and unlocks input. It is allowed only when the
                    // current scene's saveFlag is 1; otherwise the same two presses show and hide
                    // a refusal message.
                    if (GameConfig.scenes.getScene(GameConfig.camera.sceneId).saveFlag == 1) {
                        if (!this.showMessage) {
                            // Called before saveGame, which then serializes GameConfig.camera.
                            GameConfig.camera.prepareSave();
                            this.showMessage = true;
                            this.message = saveGame() ? "\u5b58\u6863\u6210\u529f\uff01" : "\u5b58\u6863\u5931\u8d25\uff01";
                        }
                        else {
                            this.showMessage = false;
                            this.inputLocked = false;
                        }
                        return;
                    }
                    if (!this.showMessage) {
                        this.showMessage = true;
                        this.message = "\u6b64\u5730\u4e0d\u80fd\u5b58\u6863\uff01";
                        return;
                    }
                    this.showMessage = false;
                    this.inputLocked = false;
                    break;
                }
                case 1: {
                    // Load has no message step, so input unlocks at once.
                    loadGame(recordStore, storeName, camera);
                    this.inputLocked = false;
                    this.showMessage = false;
                    break;
                }
                case 2: {
                    this.screenState = 2;
                    break;
                }
                case 3: {
                    this.screenState = 3;
                    break;
                }
                case 4: {
                    // Setting 5 overrides the 4 that handleKey set just before this call, so keys
                    // go to ExitPrompt until it finishes.
                    if (!this.confirmingExit) {
                        this.screenState = 5;
                        ExitPrompt.getInstance().show(GameConfig.heroes[0].level);
                        this.confirmingExit = true;
                    }
                    break;
                }
                default: {
                    return;
                }
            }
        }
        else {
            // Reached on a confirm after ExitPrompt has finished and handleKey has dropped back to
            // screenState 4. It leaves to screen 8 and clears the exit state.
            GameState.screenId = 8;
            this.inputLocked = false;
            this.confirmingExit = false;
        }
    }
    
    /**
     * Record 1 holds the camera and record 2 the actors. On an empty store, addRecord assigns ids
     * 1 and 2 in call order, so camera must be added first. A non-empty store is assumed to
     * already have both ids. Exceptions are printed, the store is closed, and false is returned.
     */
    public static boolean saveGame() {
        try {
            GameConfig.saveStore = RecordStore.openRecordStore(GameConfig.saveName, true);
            // Both byte arrays are built before any write, so an exception from either serializer
            // leaves the existing records as they were.
            final byte[] cameraBytes = GameConfig.camera.toBytes();
            final byte[] actorBytes = GameState.saveActors(GameConfig.heroes);
            if (GameConfig.saveStore.getNumRecords() != 0) {
                GameConfig.saveStore.setRecord(1, cameraBytes, 0, cameraBytes.length);
                GameConfig.saveStore.setRecord(2, actorBytes, 0, actorBytes.length);
            }
            else {
                GameConfig.saveStore.addRecord(cameraBytes, 0, cameraBytes.length);
                GameConfig.saveStore.addRecord(actorBytes, 0, actorBytes.length);
            }
            GameConfig.saveStore.closeRecordStore();
            return true;
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            try {
                GameConfig.saveStore.closeRecordStore();
            }
            catch (final Exception notOpen) {
            }
        }
        return false;
    }
    
    /**
     * Opening with create set makes a missing store exist empty, so it reports false. True means
     * at least one record, not that both save records exist. Exceptions are printed and give
     * false.
     */
    public static boolean hasSave(final RecordStore recordStore, final String storeName) {
        try {
            final RecordStore store = RecordStore.openRecordStore(storeName, true);
            if (store.getNumRecords() != 0) {
                store.closeRecordStore();
                return true;
            }
            store.closeRecordStore();
            return false;
        }
        catch (final Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }
    
    public static void loadGame(final RecordStore recordStore, final String storeName, final Camera camera) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(storeName, true);
            // An empty store loads nothing and leaves gameLoaded unchanged.
            if (store.getNumRecords() != 0) {
                camera.load(store.getRecord(1));
                // If reading or parsing record 2 throws, the camera is already loaded and
                // gameLoaded stays unset.
                GameState.loadActors(store.getRecord(2));
                GameState.gameLoaded = 1;
            }
            store.closeRecordStore();
        }
        catch (final Exception ex) {
            ex.printStackTrace();
            try {
                // When opening failed, store is still null; the exception from closing it is
                // caught and dropped.
                store.closeRecordStore();
            }
            catch (final Exception notOpen) {
            }
        }
    }
    
    /**
     * Repaints everything on each call: a black background, the five labels at y = 60, 75, 90, 105
     * and 120 with the highlighted one in another colour, two softkey labels, then the overlay
     * chosen by screenState.
     */
    public final void drawMenu(final Graphics graphics) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
        for (int i = 0; i < this.menuItems.length; ++i) {
            if (i == this.menuIndex) {
                graphics.setColor(16728128);
            }
            else {
                graphics.setColor(16777215);
            }
            GraphicsUtil.drawString(graphics, this.menuItems[i], GameConfig.screenWidth / 2, 60 + i * 15, 17);
        }
        graphics.setColor(16777215);
        GraphicsUtil.drawString(graphics, "\u8fd4\u56de", GameConfig.screenWidth, GameConfig.screenHeight - 6, 10);
        GraphicsUtil.drawString(graphics, "\u786e\u5b9a", 0, GameConfig.screenHeight - 6, 6);
        switch (this.screenState) {
            case 0: {
                if (this.showMessage) {
                    graphics.setColor(13535547);
                    // Subtraction binds before the shift. With a 176-pixel screen and a 60-pixel
                    // message, the box is 80 wide at x = (176 - 80) >> 1 = 48, and the text starts
                    // at (176 - 60) >> 1 = 58.
                    graphics.fillRect(GameConfig.screenWidth - (TextMeasurer.getInstance().stringWidth(this.message) + 20) >> 1, this.panelY + 64, TextMeasurer.getInstance().stringWidth(this.message) + 20, 20);
                    graphics.setColor(16777215);
                    GraphicsUtil.drawText(graphics, this.message, GameConfig.screenWidth - TextMeasurer.getInstance().stringWidth(this.message) >> 1, this.panelY + 65, 0);
                    break;
                }
                break;
            }
            case 1: {
                break;
            }
            case 2: {
                if (this.showingSound) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                    graphics.setColor(16777215);
                    // Only soundEnabled values 0 and 1 produce text; any other value shows just
                    // the softkey labels.
                    if (MusicPlayer.soundEnabled == 0) {
                        GraphicsUtil.drawText(graphics, "\u58f0\u97f3\uff1a\u5173", GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 3);
                    }
                    if (MusicPlayer.soundEnabled == 1) {
                        GraphicsUtil.drawText(graphics, "\u58f0\u97f3\uff1a\u5f00", GameConfig.screenWidth / 2, GameConfig.screenHeight / 2, 3);
                    }
                    graphics.setColor(16777215);
                    GraphicsUtil.drawString(graphics, "\u8fd4\u56de", GameConfig.screenWidth, GameConfig.screenHeight - 6, 10);
                    GraphicsUtil.drawString(graphics, "\u786e\u5b9a", 0, GameConfig.screenHeight - 6, 6);
                    break;
                }
                break;
            }
            case 3: {
                if (this.showingHelp) {
                    graphics.setColor(0);
                    graphics.fillRect(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                    graphics.setColor(16777215);
                    // The clip limits lines to the 165 by 153 window at (10,18). It is reset
                    // afterwards so the softkey label is not cut.
                    graphics.setClip(10, 18, 165, 153);
                    for (int i = 0; i < this.helpLines.length; ++i) {
                        GraphicsUtil.drawText(graphics, this.helpLines[i], 20, 11 + i * 17 - this.scrollOffset * 153 + 18, 36);
                    }
                    graphics.setClip(0, 0, GameConfig.screenWidth, GameConfig.screenHeight);
                    GraphicsUtil.drawString(graphics, "\u8fd4\u56de", GameConfig.screenWidth, GameConfig.screenHeight - 6, 10);
                    break;
                }
                break;
            }
            case 4: {
                // Shown once ExitPrompt finishes and handleKey sets screenState 4 while
                // confirmingExit is still true; it uses the same centring as the state 0 message.
                if (this.confirmingExit) {
                    graphics.setColor(13535547);
                    graphics.fillRect(GameConfig.screenWidth - (TextMeasurer.getInstance().stringWidth("\u786e\u5b9a\u8fd4\u56de\u5417") + 20) >> 1, this.panelY + 64, TextMeasurer.getInstance().stringWidth("\u786e\u5b9a\u8fd4\u56de\u5417") + 20, 20);
                    graphics.setColor(16777215);
                    GraphicsUtil.drawText(graphics, "\u786e\u5b9a\u8fd4\u56de\uff1f", GameConfig.screenWidth - TextMeasurer.getInstance().stringWidth("\u786e\u5b9a\u8fd4\u56de\uff1f") >> 1, this.panelY + 65, 0);
                    break;
                }
                break;
            }
            case 5: {
                // ExitPrompt draws over the menu until it reports finished.
                ExitPrompt.getInstance().draw(graphics);
                break;
            }
            default:
                break;
        }
    }
    
    /**
     * Routes a key by mode. With input unlocked, the key moves or triggers the list. When locked,
     * screenState picks the sub-screen handler, and states 0, 1 and 4 go to the message and
     * confirmation handler at the end.
     */
    public final void handleKey(final int keyCode) {
        if (!this.inputLocked) {
            switch (keyCode) {
                default: {
                    break;
                }
                case -2:
                case Canvas.KEY_NUM8: {
                    // Down wraps from 4 to (4 + 1) % 5 = 0.
                    this.menuIndex = (this.menuIndex + 1) % 5;
                    break;
                }
                case -1:
                case Canvas.KEY_NUM2: {
                    // Up from 0 gives -1, which wraps to 4; any other index returns here without
                    // further work.
                    --this.menuIndex;
                    if (this.menuIndex >= 0) {
                        return;
                    }
                    this.menuIndex = 4;
                    break;
                }
                case -6:
                case -5:
                case Canvas.KEY_NUM5: {
                    switch (this.menuIndex) {
                        case 0: {
                            this.screenState = 0;
                            this.onAction(GameConfig.saveStore, GameConfig.saveName, GameConfig.camera);
                            break;
                        }
                        case 1: {
                            this.screenState = 1;
                            this.onAction(GameConfig.saveStore, GameConfig.saveName, GameConfig.camera);
                            break;
                        }
                        case 2: {
                            this.screenState = 2;
                            this.showingSound = true;
                            break;
                        }
                        case 3: {
                            this.screenState = 3;
                            // Help lines are rebuilt on each open and set before showingHelp, so
                            // the help drawing and scrolling code can read their length.
                            this.helpLines = GraphicsUtil.wrapText(MainCanvas.helpText, 80, GameConfig.font);
                            this.showingHelp = true;
                            break;
                        }
                        case 4: {
                            this.screenState = 4;
                            this.onAction(GameConfig.saveStore, GameConfig.saveName, GameConfig.camera);
                            break;
                        }
                        default: {
                            break;
                        }
                    }
                    // Every entry except load locks input so that the next keys reach its
                    // sub-screen; load completes in one press.
                    if (this.menuIndex != 1) {
                        this.inputLocked = true;
                    }
                    break;
                }
                case -7: {
                    // Cancel on the list only sets GameState.menuClosed to 1 and changes no menu
                    // state.
                    GameState.menuClosed = 1;
                    break;
                }
            }
        }
        else if (this.screenState == 3) {
            switch (keyCode) {
                default: {
                    break;
                }
                case -2:
                case Canvas.KEY_NUM8: {
                    // A page holds 153 / 17 = 9 lines; scrolling down stops at the last page.
                    if ((this.scrollOffset + 1) * 9 < this.helpLines.length) {
                        ++this.scrollOffset;
                    }
                    break;
                }
                case -1:
                case Canvas.KEY_NUM2: {
                    if (this.scrollOffset > 0) {
                        --this.scrollOffset;
                    }
                    break;
                }
                case -7: {
                    // Leaving help resets scrollOffset, so help reopens at its first page.
                    this.showingHelp = false;
                    this.inputLocked = false;
                    this.scrollOffset = 0;
                    break;
                }
            }
        }
        else if (this.screenState == 2) {
            switch (keyCode) {
                case -6:
                case -5:
                case Canvas.KEY_NUM5: {
                    // Confirm flips the setting: 1 becomes 0 and stops GameState.music, and any
                    // other value becomes 1 and starts music.
                    if (MusicPlayer.soundEnabled == 1) {
                        MusicPlayer.soundEnabled = 0;
                        GameState.music.stop();
                    }
                    else {
                        MusicPlayer.soundEnabled = 1;
                        GameState.startMusic();
                    }
                    break;
                }
                case -7: {
                    // screenState stays 2, but with showingSound cleared the list is drawn without
                    // the sound screen.
                    this.showingSound = false;
                    this.inputLocked = false;
                    break;
                }
            }
        }
        else if (this.screenState == 5) {
            // ExitPrompt gets every key while it runs. Once it has finished, screenState 4 sends
            // the next keys to the final branch with confirmingExit still set.
            ExitPrompt.getInstance().handleKey(keyCode);
            if (ExitPrompt.getInstance().isFinished()) {
                this.screenState = 4;
            }
        }
        else {
            switch (keyCode) {
                case -6:
                case -5:
                case Canvas.KEY_NUM5: {
                    // Confirm here either hides the save message or, with confirmingExit set,
                    // leaves to screen 8 via onAction.
                    this.onAction(GameConfig.saveStore, GameConfig.saveName, GameConfig.camera);
                    break;
                }
                case -7: {
                    this.inputLocked = false;
                    this.showMessage = false;
                    this.confirmingExit = false;
                    // Cancel also restores each hero's status from GameConfig.savedX, savedY and
                    // savedValues, so those arrays need at least as many entries as there are
                    // heroes.
                    for (int i = 0; i < GameConfig.heroes.length; ++i) {
                        GameConfig.heroes[i].status.setPosition(GameConfig.savedX[i], GameConfig.savedY[i]);
                        GameConfig.heroes[i].status.setValue(GameConfig.savedValues[i]);
                    }
                    break;
                }
            }
        }
    }
}
