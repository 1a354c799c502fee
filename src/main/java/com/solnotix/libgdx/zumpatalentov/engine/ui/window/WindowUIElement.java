/*
 * Contract for window children: per-tick update with the mouse position and hidden flag, drawing
 * into the window rectangle, and handling mouse events.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui.window;

import com.solnotix.libgdx.zumpatalentov.util.MouseEvent;

public interface WindowUIElement {

    void tick(float mousePosX, float mousePosY, boolean hidden);

    void render(int x, int y, int windowSizeX, int windowSizeY);

    void handle(MouseEvent me);

}
