package com.solnefen.qmdz.f.enemy;

import com.solnefen.qmdz.config.GameData;

/**
 * The five player planes; each one's name is its key in the fight table.
 */
public enum PlaneType {
    PLANE1, PLANE2, PLANE3, PLANE4, PLANE5;

    public String getTextureName() {
        // GameData.planeTypeNames must follow this declaration order, since it is indexed by
        // ordinal.
        return GameData.planeTypeNames[ordinal()];
    }

    public String getName() {
        return getTextureName();
    }
}
