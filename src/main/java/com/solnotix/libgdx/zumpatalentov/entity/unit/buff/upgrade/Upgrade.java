/*
 * A buff that also reports, through isTemporary, whether it expires.
 */
package com.solnotix.libgdx.zumpatalentov.entity.unit.buff.upgrade;

import com.solnotix.libgdx.zumpatalentov.entity.unit.buff.Buff;

public interface Upgrade extends Buff {
    boolean isTemporary();
}
