/*
 * Plays looping MIDI background tracks from the /music resources, one Player at a time. play
 * always records the requested track. Only when soundEnabled is non-zero does it stop the old
 * player and create, prefetch and start a new one at volume 30. stop releases the current player
 * and ignores any error.
 */
package com.game;

import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class MusicPlayer {
   /**
    * Updated on every play call, even when sound is off.
    */
   public int currentTrack;
   public static int soundEnabled;
   private int volume = 30;
   /**
    * Indexed by the track number passed to play, 0 to 6.
    */
   private String[] trackFiles = new String[]{"bg1.mid", "bg2.mid", "bg3.mid", "bg4.mid", "bg5.mid", "bg6.mid", "bg7.mid"};
   private Player player;

   public final void play(int track) {
      System.out.println(new StringBuffer("音乐ID=").append(track).toString());
      this.currentTrack = track;
      if (soundEnabled != 0) {
         this.stop();
         InputStream stream = "".getClass().getResourceAsStream("/music/" + this.trackFiles[track]);

         try {
            this.player = Manager.createPlayer(stream, "audio/midi");
            this.player.realize();
            this.player.prefetch();
            // A loop count of -1 makes the Player repeat the track until it is stopped.
            this.player.setLoopCount(-1);
            ((VolumeControl)this.player.getControl("VolumeControl")).setLevel(this.volume);
         } catch (Exception e) {
            e.printStackTrace();
         }

         try {
            // Started in its own try, so a failed start is ignored and play still returns
            // normally.
            this.player.start();
         } catch (MediaException e) {
         } catch (Exception e) {
         }
      }
   }

   public final void stop() {
      // Any exception is swallowed, including the one raised while no player exists yet, so play
      // can call stop before its first track.
      try {
         this.player.stop();
         this.player.deallocate();
         this.player.close();
      } catch (Exception e) {
      }

   }
}
