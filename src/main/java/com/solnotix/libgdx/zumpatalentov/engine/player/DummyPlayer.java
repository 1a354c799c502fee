/*
 * Player that takes no actions of its own: it keeps all PlayablePlayer behaviour and only reports
 * itself as not local.
 */
package com.solnotix.libgdx.zumpatalentov.engine.player;

import com.solnotix.libgdx.zumpatalentov.engine.Engine;

/**
 * This player does nothing.
 */
public class DummyPlayer extends PlayablePlayer {

    public DummyPlayer(int number, int team, Engine.EngineControls engineControls) {
        super(number, team, engineControls);
    }

    @Override
    public boolean isLocal() {
        return false;
    }

    
  
    
}
