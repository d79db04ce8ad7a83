package com.game;

/** The game's scenes by id; scene 0 allows saving and holds one item for each way of showing text. */
public final class SceneTable {
   private final Scene[] scenes = new Scene[]{
      new Scene(1, 1,
         new Actor[]{new Actor(101, "村长", 88, 60, "少侠一路辛苦了。近来山中妖物作乱，村民不敢上山砍柴，还望少侠出手相助。东边的石碑记着旧事，西边的木箱里有些盘缠，北边的告示也请一看。", 0)},
         new Actor[]{
            new Actor(201, "木箱", 30, 120, "你打开木箱，得到五十两银子。", 0),
            new Actor(202, "石碑", 150, 120, "石碑上刻着：百年之前，一位剑客在此封印了山中的妖王。", 1),
            new Actor(203, "告示", 88, 190, "告示：N山中有妖，N夜间勿行。N违者后果自负。", 2)})
   };

   public final Scene getScene(int id) {
      return this.scenes[id];
   }
}
