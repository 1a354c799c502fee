/*
 * A fixed 400 by 130 window, placed with MIDDLE alignment and zero deltas on both axes, that shows
 * two horizontally centred lines of text: a red top line and a black line below it. windowTick and
 * windowRender are empty, so everything this window adds comes from its two text elements.
 */
package com.solnotix.libgdx.zumpatalentov.engine.ui.window;

import com.badlogic.gdx.graphics.Color;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonHorizontalAlignment;
import com.solnotix.libgdx.zumpatalentov.ui.ButtonVerticalAlignment;
import com.solnotix.libgdx.zumpatalentov.util.RenderUtils;

public class WonWindow extends Window {

    public WonWindow(String topText, String bottomText) {
        super(ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.MIDDLE, 0, 400, 130);
        // Both lines are anchored from offsetY at 40 and 70 density-scaled units, and each line is
        // bottom-aligned on its anchor.
        uiElements.add(new WindowText(ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.TOP, 40,
                topText, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.BOTTOM, Color.RED));

        uiElements.add(new WindowText(ButtonHorizontalAlignment.MIDDLE, 0, ButtonVerticalAlignment.TOP, 70,
                bottomText, RenderUtils.TextAlligment.MIDDLE, RenderUtils.TextAlligment.BOTTOM));

    }

    @Override
    protected void windowTick(float mousePosX, float mousePosY) {

    }

    @Override
    protected void windowRender(int windowX, int windowY, int sizeX, int sizeY) {

    }
}
