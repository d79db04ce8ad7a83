/*
 * Holds the scene being played and the top-left corner of the view into it. During play,
 * GameScreen.tick recentres that corner on the leading hero. toBytes and load carry the three
 * values to and from a save, and prepareSave snapshots the party into GameConfig when the pause
 * menu opens.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import com.game.Actor;
import com.game.GameConfig;

/** The scene being played and the top-left corner of the view into it. */
public final class Camera {
   public int sceneId;
   public int viewX;
   public int viewY;

   public Camera(int sceneId) {
      this.sceneId = sceneId;
   }

   /** Keeps each hero's position and status value in GameConfig.savedX, savedY and savedValues. */
   public final void prepareSave() {
      Actor[] heroes = GameConfig.heroes;
      GameConfig.savedX = new int[heroes.length];
      GameConfig.savedY = new int[heroes.length];
      GameConfig.savedValues = new int[heroes.length];
      for (int i = 0; i < heroes.length; ++i) {
         GameConfig.savedX[i] = heroes[i].x;
         GameConfig.savedY[i] = heroes[i].y;
         // status is the hero itself, so this reads the value that GameScreen.walk sets to the
         // facing.
         GameConfig.savedValues[i] = heroes[i].status.getValue();
      }
   }

   /**
    * Three ints, twelve bytes in all, with sceneId first. load reads them back in this same order,
    * so the two methods must change together.
    */
   public final byte[] toBytes() throws IOException {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      DataOutputStream out = new DataOutputStream(bytes);
      out.writeInt(this.sceneId);
      out.writeInt(this.viewX);
      out.writeInt(this.viewY);
      return bytes.toByteArray();
   }

   public final void load(byte[] data) throws IOException {
      DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
      this.sceneId = in.readInt();
      this.viewX = in.readInt();
      this.viewY = in.readInt();
   }
}
