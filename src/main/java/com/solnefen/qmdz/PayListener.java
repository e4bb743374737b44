/*
 * Handles purchase results from PurchaseManager. A valid item code grants item counts by code,
 * adds that code's price value to the stored coin total, refreshes whichever of the activity's
 * screens still exist, and raises the money preference by the code's reward count. A failure only
 * logs and hides the game screen's bonus.
 */
package com.solnefen.qmdz;

import android.content.Context;

import com.badlogic.gdx.Gdx;
import com.solnefen.qmdz.asset.Logger;
import com.solnefen.qmdz.config.GameData;
import com.solnefen.qmdz.config.PrefsStore;
import com.solnefen.qmdz.db.GameDatabase;
import com.solnefen.qmdz.purchase.Products;
import com.solnefen.qmdz.purchase.PurchaseCallback;

final class PayListener
  implements PurchaseCallback
{
  final MainActivity activity;

  PayListener(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  /**
   * Adds the four amounts to the stored counts of the items at itemNames indices 0, 1, 2 and 4,
   * keeping each level, and opens and closes the database itself. Gdx.app casts to Context because
   * the running application is this Android activity.
   */
  private static void addCoins(int arrow, int chon, int laser, int nuke) {
    GameDatabase.open((Context) Gdx.app);
    int[] arrayOfInt = GameDatabase.getEquipCountAndLevel(GameData.itemNames[0]);
    GameDatabase.setEquipCountAndLevel(GameData.itemNames[0], arrayOfInt[0] + arrow, arrayOfInt[1]);
    arrayOfInt = GameDatabase.getEquipCountAndLevel(GameData.itemNames[1]);
    GameDatabase.setEquipCountAndLevel(GameData.itemNames[1], arrayOfInt[0] + chon, arrayOfInt[1]);
    arrayOfInt = GameDatabase.getEquipCountAndLevel(GameData.itemNames[2]);
    GameDatabase.setEquipCountAndLevel(GameData.itemNames[2], arrayOfInt[0] + laser, arrayOfInt[1]);
    arrayOfInt = GameDatabase.getEquipCountAndLevel(GameData.itemNames[4]);
    GameDatabase.setEquipCountAndLevel(GameData.itemNames[4], arrayOfInt[0] + nuke, arrayOfInt[1]);
    GameDatabase.close();
  }
  
  /**
   * Codes outside 0 to priceValues.length - 1 are ignored; rewardCounts is indexed by the same
   * code, so it must be at least as long.
   */
  public final void onPurchased(int itemCode) { if ((itemCode < 0) || (itemCode >= Products.priceValues.length)) {
    } else {

      int coin = Products.priceValues[itemCode];

      // Codes with no case here, such as 0 to 3, receive only coins. Example: code 8 adds 10 to
      // item 0's count, then the coin total grows by priceValues[8].
      switch (itemCode) {
        case 7:
          addCoins(0, 2, 0, 0);
          if (this.activity.gameScreen != null) this.activity.gameScreen.setBonusVisible(true);
          break;
        case 8:
            addCoins(10, 0, 0, 0);
            break;
        case 9:
            addCoins(0, 0, 10, 0);
            break;
        case 10:
            addCoins(0, 0, 0, 10);
            break;
          // Code 11 also turns on boss_mode and resets the boss screen after adding 5 each to
          // items 2 and 4.
          case 11:
                PrefsStore.getInstance().putBoolean("boss_mode", true);
                addCoins(0, 0, 5, 5);
                if (this.activity.bossScreen != null) {
                    this.activity.bossScreen.reset();
                }
                break;
          case 6:
              addCoins(0, 9, 9, 9);
              if (this.activity.levelScreen != null) this.activity.levelScreen.showPromoBanner();
              break;
          case 5:
              addCoins(0, 5, 5, 5);
              PrefsStore.getInstance().putBoolean("libao_xinshou", false);
              if (this.activity.levelScreen != null) this.activity.levelScreen.showPromoBanner();
              break;
          case 4:
              PrefsStore.getInstance().putBoolean("first_recharge", false);
              if (this.activity.levelScreen != null)
                  this.activity.levelScreen.showPromoBanner();
              break;
      }

      // addCoins has already closed its own connection, so the coin update opens a new one.
      GameDatabase.open((Context) Gdx.app);

      int hc = GameDatabase.getCoins();
      GameDatabase.setCoins(hc + coin);

      if (PayListener.this.activity.rechargeScreen != null) {
        PayListener.this.activity.rechargeScreen.onPanelOpen();
      }
      if (PayListener.this.activity.gameScreen != null) {
        PayListener.this.activity.gameScreen.refreshHud();
      }
      if (PayListener.this.activity.hetiScreen != null) {
        // hc + coin is the total just written.
        PayListener.this.activity.hetiScreen.setGoldText(hc + coin);
      }
      if (PayListener.this.activity.shopScreen != null) {
        GameDatabase.open((Context) Gdx.app);
        PayListener.this.activity.shopScreen.onPanelOpen();
      }
      GameDatabase.close();

      // A separate money preference, raised by the code's reward count rather than its price.
      PrefsStore.getInstance().putInt("money", PrefsStore.getInstance().getInt("money", 0) + Products.rewardCounts[itemCode]);

      Logger.debug("OnSolneFenListener", "onSolneFenSuccess>>>coin:" + coin);
    }

  }

  public final void onPurchaseFailed(String msg) {
    Logger.debug("OnSolneFenListener", "onSolneFenFail:" + msg);
    if (this.activity.gameScreen != null)
      this.activity.gameScreen.setBonusVisible(false);
  }
}
