/*
 * Desktop entry point that sets up the LWJGL window and starts the game's listener.
 */
package com.solnotix.libgdx.zumpatalentov.starters;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.solnotix.libgdx.zumpatalentov.MainApplicationListener;

public class WindowsStarter {
	public static void main(final String[] args) {

		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		// The window size comes from the listener's constants, so it matches the size the game
		// lays out against.
		config.width = MainApplicationListener.SCREEN_WIDTH;
		config.height = MainApplicationListener.SCREEN_HEIGHT;
		config.title = "Mutation Madness";

		config.useGL20 = false;
		// Several icon sizes are registered so the system can pick a suitable one for each place
		// it shows the icon.
		config.addIcon("data/drawable/icon/launcher/128x128.png", Files.FileType.Internal);
		config.addIcon("data/drawable/icon/launcher/32x32.png", Files.FileType.Internal);
		config.addIcon("data/drawable/icon/launcher/16x16.png", Files.FileType.Internal);

		new LwjglApplication(new MainApplicationListener(), config);
	}
}
