/*
 * Human player: all behaviour comes from PlayablePlayer, and the only thing that differs is that
 * isLocal returns true.
 */
package com.solnotix.libgdx.zumpatalentov.engine.player;

import com.solnotix.libgdx.zumpatalentov.engine.Engine;

/**
 * Class for human player. 
 */
public class LocalPlayer extends PlayablePlayer {

    public LocalPlayer(int number, int team, Engine.EngineControls engineControls) {
        super(number, team, engineControls);
    }    

    @Override
    public boolean isLocal() {
        return true;
    }

    
}
