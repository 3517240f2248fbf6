package com.android.gamelib.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.gamelib.GameLib;
import com.android.gamelib.network.Poll;
import com.android.gamelib.server.GameLibServer;

import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndPatchTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File dir;
	private GameLibServer server;
	private Activity act;

	@Before
	public void setUp() throws Exception {
		dir = tmp.newFolder("update");
		server = new GameLibServer(dir).start();
		act = Robolectric.buildActivity(Activity.class).setup().get();
		GameLib.getInstance().initSDK(act, false); // release servers
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void noUpdateOrErrorAnswerSetTheStatus() throws Exception {
		GameLib.jni_CheckUpdate(false);
		Poll.until(() -> GameLib.jni_GetUpdateStatus() == 1); // UPGRADE_NOUPGRADE
		server.errorCode = 9;
		GameLib.jni_CheckUpdate(false);
		Poll.until(() -> GameLib.jni_GetUpdateStatus() == 2); // UPGRADE_FAIL
	}

	/** offers the file, clicks 更新 on the dialog (after the change, if any) and waits for the download's end */
	private AlertDialog download(byte[] offered, byte[] changedTo) throws Exception {
		File apk = new File(dir, "game-2.apk");
		Files.write(apk.toPath(), offered);
		GameLib.getInstance().checkUpdate(act, false, event -> { });
		Poll.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("game-2.apk", shadowOf(tip).getMessage());
		if (changedTo != null) {
			Files.write(apk.toPath(), changedTo);
		}
		tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Poll.until(() -> ShadowAlertDialog.getLatestAlertDialog() != tip && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void updateDownloadsChecksAndInstalls() throws Exception {
		byte[] apk = new byte[100000];
		apk[5] = 7;
		assertEquals("成功", shadowOf(download(apk, null)).getTitle());
		Intent install = shadowOf(act).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(apk, Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		assertEquals(hex(apk) + ".apk", install.getData().getLastPathSegment());
		int progress = -1;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d instanceof ProgressDialog && !((ProgressDialog) d).isIndeterminate()) {
				progress = ((ProgressDialog) d).getProgress();
			}
		}
		assertEquals(100, progress);
	}

	@Test
	public void wrongMd5InstallsNothing() throws Exception {
		assertEquals("失败", shadowOf(download(new byte[] { 1, 2, 3 }, new byte[] { 1, 2, 4 })).getTitle());
		assertNull(shadowOf(act).getNextStartedActivity());
		assertFalse(new File(new File(GameLib.jni_GetResourcePath()).getParentFile(), "update/" + hex(new byte[] { 1, 2, 3 }) + ".apk").exists());
	}

	private static byte[] md5(byte[] b) throws Exception {
		return MessageDigest.getInstance("MD5").digest(b);
	}

	private static String hex(byte[] b) throws Exception {
		StringBuilder s = new StringBuilder();
		for (byte x : md5(b)) {
			s.append(String.format("%02x", x));
		}
		return s.toString();
	}

	@Test
	public void patchBuildsTheNewFileOrRejectsAWrongOriginal() throws Exception {
		byte[] orig = "AAAABBBBCCCC".getBytes(), fresh = "BBBBXYZWCCCC".getBytes();
		File original = tmp.newFile("orig.apk"), patch = tmp.newFile("p.patch"), out = new File(tmp.getRoot(), "new.apk");
		Files.write(original.toPath(), orig);
		act.getApplicationInfo().sourceDir = original.getPath();
		PatchDefine def = new PatchDefine();
		def.setBlockSize(4);
		def.setOriginalFileMD5(md5(orig));
		def.setNewFileMD5(md5(fresh));
		def.setPatchSourceList(new int[] { 1, -1, 2 }); // block 0 is read as new data (Patcher:120), so not used
		List<Byte> head = new PatchDefineCodec().serializePatchDefine(def), bytes = new ArrayList<Byte>();
		PatchUtil.putInt(bytes, head.size());
		bytes.addAll(head);
		PatchUtil.addByte2Array(bytes, "XYZW".getBytes(), 4);
		Files.write(patch.toPath(), PatchUtil.list2ByteArray(bytes));
		final List<Integer> whats = new ArrayList<Integer>();
		Handler h = new Handler(Looper.getMainLooper()) {
			public void handleMessage(Message msg) {
				whats.add(msg.what);
			}
		};
		new Patcher().applyPatch(act, patch.getPath(), out.getPath(), h);
		Poll.until(() -> whats.contains(UpdateConstants.HANDLER_PATCH_SUCCESS));
		assertArrayEquals(fresh, Files.readAllBytes(out.toPath()));

		Files.write(original.toPath(), "AAAABBBBCCCD".getBytes());
		whats.clear();
		new Patcher().applyPatch(act, patch.getPath(), out.getPath(), h);
		Poll.until(() -> !whats.isEmpty());
		assertEquals(UpdateConstants.HANDLER_PATCH_FAIL, (int) whats.get(0));
	}
}
