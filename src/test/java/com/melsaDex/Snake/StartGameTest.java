/*
 * Checks what the engine receives at launch: its start-up arguments, its sound registrations, the
 * game view placed in the layout and a live screen bitmap. A second run under the zh-rCN qualifier
 * checks the language argument.
 */
package com.melsaDex.Snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.selmeria.IdealGLSurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartGameTest {
	@Test
	public void launcherActivityStartsTheEngine() {
		Defence3D game = Launch.start();

		List<String> engine = Launch.engine();
		// The literal pipe in the pattern requires the resource argument to have text on both
		// sides of a '|'.
		assertTrue(engine.get(0), engine.get(0).matches("onCreate /data/data/com.melsaDex.Snake/lib .+\\|.+ ENG"));
		// These are exact counts, so adding or removing a registered sound or music track changes
		// them.
		assertEquals(65, engine.stream().filter(m -> m.startsWith("RegisterSfx ")).count());
		assertEquals(5, engine.stream().filter(m -> m.startsWith("RegisterMusic ")).count());
		assertTrue(engine.contains("AddJniObject 41 null"));
		assertTrue(game.getGlView().getParent() == game.findViewById(R.id.MainLayout));
		assertTrue(IdealGLSurfaceView.m_IsGameView);
		assertTrue(Launch.logs("TCAgent").contains("init"));
		assertFalse(game.getScreen().isRecycled());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void chineseDeviceStartsTheEngineInChinese() {
		Launch.start();
		// Under the zh-rCN locale, the last onCreate argument is expected to be ZHO instead of
		// ENG.
		assertTrue(Launch.engine().get(0).endsWith(" ZHO"));
	}
}
