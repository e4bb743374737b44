/*
 * Holds the static tuning tables for items, upgrades, planes and achievements as public arrays,
 * filled once in a static initializer when the class is first used. Arrays that describe the same
 * thing line up by index. There are five item names, five itemTexts rows and five itemPacks rows.
 * There are five plane type names, and fifteen achievement names beside fifteen levelTable rows.
 * Every array is mutable and shared, so a write anywhere changes it for all readers.
 */
package com.solnefen.qmdz.config;

public final class GameData {
	 public static int[][] itemPacks;
     public static String[][] itemTexts;
     public static String[] coinPrices;
     public static int[] bombCosts;
     public static String[] attackUpgradeTexts;
     public static int[] attackPrices;
     public static int[] shieldUpgradeCosts;
     public static int[] shieldTimes;
     public static String[] shieldUpgradeTexts;
     public static int[] nukeUpgradeCosts;
     public static int[] nukeDamages;
     public static String[] damageTexts;
     public static int[] plane1UpgradeCosts;
     public static String[] plane1UpgradeTexts;
     public static int[] plane1Hps;
     public static int[] plane2UpgradeCosts;
     public static String[] plane2UpgradeTexts;
     public static int[] plane2Hps;
     public static int[] plane3UpgradeCosts;
     public static String[] plane3UpgradeTexts;
     public static int[] plane3Hps;
     public static int[] plane4UpgradeCosts;
     public static String[] plane4UpgradeTexts;
     public static int[] plane4Hps;
     public static int[] plane5UpgradeCosts;
     public static String[] plane5UpgradeTexts;
     public static int[] plane5Hps;
     public static String[] planeTypeNames;
     public static String[] itemNames;
     public static String[] achievementNames;
     public static int[][] levelTable;
     public static int[][] levelBonuses;
     
     static {
        // Each row has six ints, which fall into pairs starting at offsets 0, 2 and 4. Those are
        // the offsets ItemPanel passes to setItemKind. The rows follow the itemNames order.
        itemPacks = new int[][]{{1, 3000, 3, 7000, 5, 10000}, {1, 4000, 3, 10000, 5, 15000}, {1, 3000, 3, 7000, 5, 10000}, {3, 3000, 10, 8000, 30, 18000}, {2, 7000, 10, 25000, 20, 40000}};
        itemTexts = new String[][]{{"血包", "自动回满血量"}, {"生命", "满血复活", ""}, {"护盾", "抵挡所有攻击", "并召唤盟机"}, {"炸弹", "炸毁/炸伤", "所有的敌机"}, {"核弹", "炸毁敌机并", "将子弹变成宝石"}};
        coinPrices = new String[]{"0", "20000", "50000", "100000", "200000"};
        // Cost arrays such as bombCosts, shieldUpgradeCosts and nukeUpgradeCosts have five
        // entries, while the text and stat arrays have six. A level from 0 to 5 indexes text and
        // stats, but only 0 to 4 indexes a cost.
        bombCosts = new int[]{5000, 10000, 15000, 20000, 25000};
        attackUpgradeTexts = new String[]{"攻击力+10%", "攻击力+20%", "攻击力+30%", "攻击力+40%", "攻击力+的160%", "当前已是最高级"};
        attackPrices = new int[]{500, 600, 700, 800, 900, 1000};
        shieldUpgradeCosts = new int[]{5000, 10000, 18000, 28000, 40000};
        // Shield time rises by one per level, from 6 at level 0 to 11 at level 5.
        shieldTimes = new int[]{6, 7, 8, 9, 10, 11};
        shieldUpgradeTexts = new String[]{"升级后护盾持续7s", "升级后护盾持续8s", "升级后护盾持续9s", "升级后护盾持续10s", "升级后护盾持续11s", "护盾持续11s"};
        nukeUpgradeCosts = new int[]{5000, 8000, 12000, 16000, 22000};
        nukeDamages = new int[]{1000, 1200, 1400, 1500, 1600, 1800};
        damageTexts = new String[]{"伤害+20%", "伤害+40%", "伤害+60%", "伤害+80%", "伤害+100%", "当前已是最高级"};
        plane1UpgradeCosts = new int[]{5000, 10000, 15000, 20000, 25000};
        plane1UpgradeTexts = new String[]{"攻击力+20%,血量+20%", "攻击力+40%,血量+40%", "攻击力+60%,血量+60%", "攻击力+80%,血量+80%", "攻击力+100%,血量+100%", "当前已是最高级"};
        // plane1Hps grows by 100 per level, so level 3 gives 500 + 3 × 100 = 800. plane2Hps to
        // plane4Hps follow the same pattern with steps of 120, 140 and 160.
        plane1Hps = new int[]{500, 600, 700, 800, 900, 1000};
        plane2UpgradeCosts = new int[]{7500, 15000, 22500, 30000, 37500};
        plane2UpgradeTexts = new String[]{"攻击力+20%,血量+20%", "攻击力+40,%血量+40%", "攻击力+60%,血量+60%", "攻击力+80%,血量+80%", "攻击力+100%,血量+100%", "当前已是最高级"};
        plane2Hps = new int[]{600, 720, 840, 960, 1080, 1200};
        plane3UpgradeCosts = new int[]{10000, 20000, 30000, 40000, 50000};
        plane3UpgradeTexts = new String[]{"攻击力+20%,血量+20%", "攻击力+40%,血量+40%", "攻击力+60%,血量+60%", "攻击力+80%,血量+80%", "攻击力+100%,血量+100%", "当前已是最高级"};
        plane3Hps = new int[]{700, 840, 980, 1120, 1260, 1400};
        plane4UpgradeCosts = new int[]{12500, 25000, 37500, 50000, 62500};
        plane4UpgradeTexts = new String[]{"攻击力+20%,血量+20%", "攻击力+40%,血量+40%", "攻击力+60%,血量+60%", "攻击力+80%,血量+80%", "攻击力+100%,血量+100%", "当前已是最高级"};
        plane4Hps = new int[]{800, 960, 1120, 1280, 1440, 1600};
        plane5UpgradeCosts = new int[]{15000, 30000, 45000, 60000, 75000};
        plane5UpgradeTexts = new String[]{"攻击力+20%,血量+20%", "攻击力+40%,血量+40%", "攻击力+60%,血量+60%", "攻击力+80%,血量+80%", "攻击力+100%,血量+100%", "当前已是最高级"};
        plane5Hps = new int[]{900, 1060, 1320, 1480, 1620, 1800};
        // PlaneType reads entries 0 to 4 as the labels of its constants in declaration order.
        // Reordering this array changes which label each constant carries, and saved plane
        // selections are matched by label.
        planeTypeNames = new String[]{"普通战机", "光波战机", "第一代战机", "第二代战机", "超级战机"};
        itemNames = new String[]{"血包", "生命", "护盾", "炸弹", "核弹"};
        achievementNames = new String[]{"第一滴血", "初出茅庐", "势不可挡", "空战高手", "石破天惊", "BOSS杀手", "大杀特杀", "BOSS终结者", "疯狂杀戮", "变态杀戮", "主宰地球", "BOSS杀戮者", "主宰太空", "BOSS之神", "神一般的存在"};
        // Fifteen rows of three ints, one per achievementNames entry. The second column is always
        // 0 or 1.
        levelTable = new int[][]{{1, 0, 50}, {100, 0, 200}, {500, 0, 500}, {1000, 0, 1500}, {2000, 0, 3000}, {5, 1, 500}, {3000, 0, 4500}, {10, 1, 1000}, {5000, 0, 7500}, {8000, 0, 12000}, {10000, 0, 20000}, {50, 1, 5000}, {20000, 0, 30000}, {100, 1, 10000}, {50000, 0, 50000}};
        // Three rows of two ints each.
        levelBonuses = new int[][]{{200, 200}, {1000, 1500}, {2000, 3000}};
    }
}
