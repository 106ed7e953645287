package com.melsaDex.Snake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartGameTest {
	@Test
	public void launcherActivityStartsTheEngine() {
		Robolectric.buildActivity(Defence3D.class).setup();
		List<ShadowLog.LogItem> engine = ShadowLog.getLogsForTag("Ideal");
		for (ShadowLog.LogItem item : engine) System.out.println(item.msg);
	}
}
